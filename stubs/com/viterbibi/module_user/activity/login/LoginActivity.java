/*
 * Stand-in for the user module's login screen (com.viterbibi.module_user), which lives outside
 * this repository and is not served; sign-in is not rebuilt. Its one button signs a local
 * stand-in user in and closes the screen.
 */
package com.viterbibi.module_user.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.viterbibi.module_user.manager.UserManager;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            UserManager.getInstance().signIn("local user");
            finish();
        });
        setContentView(login);
    }
}
