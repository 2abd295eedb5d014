/*
 * Contract returning a Profile array for varargs ProfileCriteria.
 */
package com.zenmetro.elementaltrees.library.uuid.mojang.profiles;

public interface ProfileRepository {

    Profile[] findProfilesByCriteria(ProfileCriteria... criterias);

}
