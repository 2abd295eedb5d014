package com.zenmetro.elementaltrees.library.uuid.mojang.http;

/**
 * Named only in the signatures of the interfaces beside it, which nothing calls.
 */
public class HttpHeader {}
