// Stand-in for com.applozic.mobicomkit.uiwidgets.conversation.fragment.ConversationFragment
// (Applozic chat SDK), written from this app's callers only; not Applozic's code. Built in code (no
// layout files). With a "userId" argument it shows the conversation with that user (the stored
// messages as text) and an EditText + Send button that sends the typed reply through
// MessageBuilder; without one it lists the conversations, and a tap opens one. It follows
// MessageStore, so messages stored meanwhile (pushes) appear at once.
package com.applozic.mobicomkit.uiwidgets.conversation.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.conversation.MessageBuilder;
import com.applozic.mobicomkit.api.conversation.MessageStore;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

    private static final String USER_ID = "userId";
    private static final String DISPLAY_NAME = "displayName";

    private String userId;
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private EditText replyText;
    private final List<String> listedUserIds = new ArrayList<>();

    private final SharedPreferences.OnSharedPreferenceChangeListener storeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = requireContext();
        Bundle arguments = getArguments();
        userId = arguments != null ? arguments.getString(USER_ID) : null;
        String displayName = arguments != null ? arguments.getString(DISPLAY_NAME) : null;
        if (userId != null && !TextUtils.isEmpty(displayName) && MobiComUserPreference.getInstance(context).isLoggedIn()) {
            MessageStore.rememberName(context, userId, displayName);
        }

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextSize(20);
        title.setText(userId != null ? (TextUtils.isEmpty(displayName) ? MessageStore.name(context, userId) : displayName) : "Conversations");
        root.addView(title);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        emptyText = new TextView(context);
        root.addView(emptyText);
        listView.setEmptyView(emptyText);

        if (userId != null) {
            LinearLayout replyRow = new LinearLayout(context);
            replyRow.setOrientation(LinearLayout.HORIZONTAL);
            replyText = new EditText(context);
            replyText.setHint("Type a message");
            replyRow.addView(replyText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button sendButton = new Button(context);
            sendButton.setText("Send");
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReply();
                }
            });
            replyRow.addView(sendButton);
            root.addView(replyRow);
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String otherUserId = listedUserIds.get(position);
                    startActivity(new Intent(context, ConversationActivity.class)
                            .putExtra(USER_ID, otherUserId)
                            .putExtra(DISPLAY_NAME, MessageStore.name(context, otherUserId)));
                }
            });
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageStore.preferences(requireContext()).registerOnSharedPreferenceChangeListener(storeListener);
        refresh();
    }

    @Override
    public void onStop() {
        MessageStore.preferences(requireContext()).unregisterOnSharedPreferenceChangeListener(storeListener);
        super.onStop();
    }

    private void sendReply() {
        Context context = requireContext();
        String text = replyText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        if (!MobiComUserPreference.getInstance(context).isLoggedIn()) {
            Toast.makeText(context, "Chat is not logged in", Toast.LENGTH_SHORT).show();
            return;
        }
        new MessageBuilder(context).setMessage(text).setTo(userId).send();
        replyText.setText("");
        refresh();
    }

    private void refresh() {
        Context context = getContext();
        if (context == null || adapter == null) {
            return;
        }
        adapter.clear();
        listedUserIds.clear();
        if (!MobiComUserPreference.getInstance(context).isLoggedIn()) {
            emptyText.setText("Chat is not logged in");
            return;
        }
        if (userId != null) {
            emptyText.setText("No messages yet");
            String otherName = MessageStore.name(context, userId);
            JSONArray messages = MessageStore.messages(context, userId);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                adapter.add((message.optBoolean("mine") ? "Me" : otherName) + ": " + message.optString("text"));
            }
        } else {
            emptyText.setText("No conversations yet");
            for (String otherUserId : MessageStore.conversations(context)) {
                JSONArray messages = MessageStore.messages(context, otherUserId);
                String last = messages.length() == 0 ? "" : messages.optJSONObject(messages.length() - 1).optString("text");
                listedUserIds.add(otherUserId);
                adapter.add(MessageStore.name(context, otherUserId) + ": " + last);
            }
        }
    }
}
