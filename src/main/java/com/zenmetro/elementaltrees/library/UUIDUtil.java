/*
 * Declares an empty UUIDUtil class with no members.
 */
package com.zenmetro.elementaltrees.library;

public class UUIDUtil {}
