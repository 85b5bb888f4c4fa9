package com.sydabex.fitness;

/**
 * constant values for the whole project
 */
public interface Constants {

    /**
     * Key string for the current user's id, kept in one place.
     */
    public static final String CURRENT_USER_ID = "current_user_id";

}
