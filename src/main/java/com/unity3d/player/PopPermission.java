/*
 * Full-screen consent popup that shows the app icon, a consent text with two tappable links, a
 * developer line and grant/deny buttons. The constructor builds the whole view at once. Link URLs
 * and the icon come from UrlUtil, and the developer name and registration mark are picked by the
 * channel name that Util reads from manifest meta-data. Callers then register a listener with
 * setPopPermissionActionListener and call show with a parent view. Button taps are forwarded to
 * that listener, while link taps open the URL through an ACTION_VIEW intent.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopPermission extends PopupWindow {

    /**
     * Static, so every instance shares them: each constructor overwrites both, and all link
     * handlers read whichever values were set last, at tap time.
     */
    private static String URL_TERM_OF_USE;
    private static String URL_PRIVACY_POLICY;

    private final Context mContext;
    private IPopPermissionActionListener iPopPermissionActionListener;

    /**
     * When showAccess is false, the group_permission_access view is set to GONE, so the grant/deny
     * controls inside it are not shown.
     */
    public PopPermission(Context context, boolean showAccess) {
        mContext = context;
        URL_TERM_OF_USE = UrlUtil.getUrlForTermOfUse(context);
        URL_PRIVACY_POLICY = UrlUtil.getUrlForPrivacyPolicy(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_permission, null);
        setContentView(view);
        // With clipping disabled, the MATCH_PARENT window may extend past the screen limits
        // instead of being pushed inside them.
        setClippingEnabled(false);

        final ImageView ivIcon = view.findViewById(R.id.iv_icon);
        int logo = UrlUtil.getAppIcon(context);
        ivIcon.setImageResource(logo);

        TextView textContent = view.findViewById(R.id.tv_content);
        initTvContent(context, textContent);

        TextView tvPermissionAccess = view.findViewById(R.id.tv_permission_access);
        TextView tvPermissionDeny = view.findViewById(R.id.tv_permission_deny);
        // The listener field is read at tap time, so it may be set after construction; with no
        // listener set, taps do nothing.
        tvPermissionAccess.setOnClickListener(v -> {
            if (iPopPermissionActionListener != null) {
                iPopPermissionActionListener.onPermissionGrant();
            }
        });
        tvPermissionDeny.setOnClickListener(v -> {
            if (iPopPermissionActionListener != null) {
                iPopPermissionActionListener.onPermissionDeny();
            }
        });
        TextView textAuthor = view.findViewById(R.id.tv_app_author);
        // content_author is formatted with two arguments: the channel-specific author name first,
        // then the registration mark.
        textAuthor.setText(context.getString(R.string.content_author, getAppAuthorName(), getRegistrationMark()));
        if (!showAccess) {
            view.findViewById(R.id.group_permission_access).setVisibility(View.GONE);
        }
    }

    public void setPopPermissionActionListener(IPopPermissionActionListener listener) {
        iPopPermissionActionListener = listener;
    }

    public void show(View parentView) {
        // NO_GRAVITY at offset 0,0, combined with the MATCH_PARENT size, makes the popup cover the
        // parent's window from its top-left corner.
        this.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void initTvContent(Context context, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String appName = context.getString(R.string.app_name);
        String strContent = context.getResources().getString(R.string.permission_content, appName, appName);
        // The formatted permission_content must contain both bracketed titles; indexOf would
        // return -1 otherwise, and setSpan rejects a negative start. Only the first occurrence of
        // each title becomes a link.
        int start = strContent.indexOf("《隐私政策》");
        int end = start + "《隐私政策》".length();
        int start2 = strContent.indexOf("《服务协议》");
        int end2 = start2 + "《服务协议》".length();
        SpannableString string = new SpannableString(strContent);
        // The intent is built on each tap from the static URL; any exception, such as no app able
        // to handle the URI, is caught and ignored.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(URL_PRIVACY_POLICY);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This removes the default link underline; the colour comes from the separate
                // ForegroundColorSpan over the same range.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#276DFC")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Uri uri = Uri.parse(URL_TERM_OF_USE);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string);
        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpans, and the
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Callbacks fired from the two button click handlers, at most once per tap.
     */
    public interface IPopPermissionActionListener {
        void onPermissionGrant();
        void onPermissionDeny();
    }

    private String getAppAuthorName() {
        // The channel is never null (empty when unset), which the string switch needs to avoid a
        // NullPointerException.
        String channelCode = Util.getChannelName(mContext);
        String content = "示例开发者甲";
        // Example: "oppo_cz" selects "示例开发者乙", while "baibian_hw_cn" or an unknown channel such as
        // "" keeps the default "示例开发者甲".
        switch (channelCode) {
            case "xiaomi":
            case "vivo_hz":
            case "oppo_cz":
            case "ttt":
                content = "示例开发者乙";
                break;
            case "vivo_el":
                content = "示例开发者丙";
                break;
            case "baibian_hw_cn":
                break;
        }
        return content;
    }

    private String getRegistrationMark() {
        String channelCode = Util.getChannelName(mContext);
        String content = "2022SRE007976";
        // Example: "vivo_hz" gives "2021SR1252886", "ttt" shares the "xiaomi" value, and any
        // unlisted channel keeps "2022SRE007976".
        switch (channelCode) {
            case "xiaomi":
            case "ttt":
                content = "2022SRE010950";
                break;
            case "vivo_hz":
                content = "2021SR1252886";
                break;
            case "vivo_el":
                content = "2023SRE000316";
                break;
            case "baibian_hw_cn":
                content = "2022SRE015046";
                break;
        }
        return content;
    }
}
