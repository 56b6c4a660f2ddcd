// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.RongExtension). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in
// is used. The chat input bar, built in code: a text box, a "+" button that shows the plugin
// buttons of the registered extension modules, and a send button that sends a TextMessage through
// RongIM. Typing '@' in a group chat asks RongMentionManager's listener for a member.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds in code one row holding a text box, a "+" toggle and a send button, above a hidden row of
 * plugin buttons. Unlike the real kit's input bar, it offers no voice input and no emoticon board,
 * so only typed text and the plugins' own actions can be sent from it.
 */
public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;
    private EditText editText;
    private Button pluginToggle;
    private Button sendButton;
    private LinearLayout pluginBar;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IExtensionModule> attachedModules = new ArrayList<>();
    private IPluginModule pendingPlugin;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        build(context);
    }

    private void build(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setHint("输入消息");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && start < s.length() && s.charAt(start) == '@'
                        && conversationType == Conversation.ConversationType.GROUP) {
                    RongMentionManager.getInstance().onMentionTyped(conversationType, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pluginToggle = new Button(context);
        pluginToggle.setText("+");
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginBar.setVisibility(pluginBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        row.addView(pluginToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        row.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pluginBar = new LinearLayout(context);
        pluginBar.setOrientation(HORIZONTAL);
        pluginBar.setVisibility(GONE);
        addView(pluginBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Binds the bar to a conversation and the fragment that hosts it; attaches the modules. */
    public void setConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        detachModules();
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        pluginBar.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            attachedModules.add(module);
            List<IPluginModule> list = conversationType == null ? null : module.getPluginModules(conversationType);
            if (list != null) {
                for (IPluginModule plugin : list) {
                    if (plugin != null) {
                        plugins.add(plugin);
                    }
                }
            }
        }
        for (final IPluginModule plugin : plugins) {
            Button button = new Button(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            Drawable icon = null;
            try {
                icon = plugin.obtainDrawable(getContext());
            } catch (RuntimeException e) {
                icon = null;
            }
            if (icon != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginBar.setVisibility(GONE);
                    if (RongExtension.this.fragment != null) {
                        plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                    }
                }
            });
            pluginBar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pluginToggle.setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
        RongMentionManager.getInstance().attach(this);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    /** Starts an activity for a plugin; its result goes back to that plugin's onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Unlike the real kit, which rejects a request code of 256 or more and folds the plugin's
        // place in the bar into the code it passes on, this passes the code unchanged and
        // remembers only the last plugin. So onActivityPluginResult hands the next result to that
        // plugin, whatever request code comes back.
        pendingPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the hosting fragment with every activity result. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingPlugin;
        pendingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().length() == 0 || conversationType == null || targetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null, null);
        editText.setText("");
    }

    private void detachModules() {
        for (IExtensionModule module : attachedModules) {
            module.onDetachedFromExtension();
        }
        attachedModules.clear();
    }

    /** Called by the hosting fragment when its view goes away. */
    public void onDestroy() {
        detachModules();
        RongMentionManager.getInstance().detach(this);
    }
}
