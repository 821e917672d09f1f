package fenvelin.toolkit;

/**
 * Settings of the signed-in user, kept apart from AppPreference so that sign-out can clear them
 * all at once.
 */
public class UserPreference extends AppPreference {

    static UserPreference userInstance;

    UserPreference() {
        super("user_preference");
    }

    public static synchronized UserPreference getInstance() {
        if (userInstance == null) {
            userInstance = new UserPreference();
        }
        return userInstance;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
