/*
 * Reads an email and password, refuses whichever field is empty, and otherwise signs in through
 * FirebaseAuth. On success it starts MainActivity in a cleared task and finishes itself; on
 * failure it shows a toast and stays open.
 */
package com.milanex.mindset.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.milanex.mindset.R;

/**
 * Dialog that signs a user in with email and password, then reopens the main screen.
 */
public class LoginDialogueAct extends Activity {

    // Variables
    private EditText loginEmail, loginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        loginEmail = findViewById(R.id.login_email);
        loginPassword = findViewById(R.id.login_password);

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The email is trimmed, but the password is taken as typed, so a password of only spaces
        // passes the empty check.
        String email = loginEmail.getText().toString().trim();
        String password = loginPassword.getText().toString();

        // An empty field is refused on that field
        if (email.isEmpty()) {
            loginEmail.setError("Enter your email");
            return;
        }
        // The email is checked first, so when both fields are empty only the email field gets an
        // error.
        if (password.isEmpty()) {
            loginPassword.setError("Enter your password");
            return;
        }

        // The result arrives later in the listener, and the dialog stays usable meanwhile, so a
        // second tap starts a second sign-in.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // A fresh main screen, so Favourites sees the signed in user
                            Intent intent = new Intent(LoginDialogueAct.this, MainActivity.class);
                            // With both flags the task is cleared before MainActivity starts, so
                            // neither the earlier main screen nor this dialog is left behind it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginDialogueAct.this, "Sign in failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
