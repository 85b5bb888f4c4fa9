/*
 * Reuses the user list screen, only overriding setScene to return 2.
 */
package com.sydabex.fitness;

public class DeleteUserActivity extends ListUserActivity {

    @Override
    public int setScene() {
        return 2;
    }

}
