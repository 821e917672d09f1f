package com.fenvelin.user.ui;

/**
 * Fills in the phone and password a registration or reset returned and logs in with them.
 */
class LoginResultRunnable implements Runnable {
    final LoginActivity activity;
    final String phone;
    final String password;

    LoginResultRunnable(LoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void run() {
        activity.editPhone.setText(phone);
        activity.editPassword.setText(password);
        activity.login();
    }
}
