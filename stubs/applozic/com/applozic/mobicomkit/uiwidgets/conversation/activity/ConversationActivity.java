// Stand-in for com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity
// (Applozic chat SDK), written from this app's callers only; not Applozic's code. Shows a
// ConversationFragment given this intent's extras: "userId" (and "displayName") opens the
// conversation with that user, none lists the conversations. ("takeOrder" is not used.)
package com.applozic.mobicomkit.uiwidgets.conversation.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.applozic.mobicomkit.uiwidgets.conversation.fragment.ConversationFragment;

public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ConversationFragment fragment = new ConversationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
