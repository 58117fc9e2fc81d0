/*
 * A full-screen dialog that renders either the user agreement or the privacy notice as HTML read
 * from an asset text file. The userProtocol flag picks which one. The constructor does all the
 * work: it sizes the window, wires the close button, sets the title for the privacy case, reads
 * the asset and renders it. showDialog builds and shows the dialog in one call.
 */
package com.valvivio.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyProtocolDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    /**
     * Must be assigned before readProtocolText runs, since that method picks the asset file from
     * it; the constructor sets it right after setContentView.
     */
    private boolean userProtocol;

    public PrivacyProtocolDialog(@NonNull Context context, boolean userProtocol) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_private_protocal);
        this.userProtocol = userProtocol;
        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.tv_titile);
        contentView = findViewById(R.id.private_content);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // For the privacy notice, the title becomes the last four characters of the private_notice
        // string. For the user agreement, the layout's own title is kept. substring throws if that
        // string has fewer than four characters.
        if (!userProtocol) {
            String content = getContext().getString(R.string.private_notice);
            titleView.setText(content.substring(content.length() - 4));
        }
        String content = readProtocolText(context);
        // On API 24 (N) and above, the flag separates paragraph blocks with a single line break.
        // Older versions use the one-argument fromHtml.
        contentView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : Html.fromHtml(content));
    }

    /**
     * Concatenates the file's lines with no separator, so line breaks in the file are dropped and
     * all layout must come from HTML tags. Any exception while opening or reading is printed, and
     * the method then returns an empty string, which shows as blank content.
     */
    private String readProtocolText(Context context) {
        InputStream is = null;
        InputStreamReader fr = null;
        BufferedReader br = null;
        StringBuffer buffer = new StringBuffer();
        try {
            if (userProtocol) {
                is = context.getAssets().open("user_proto.txt");
            } else {
                is = context.getAssets().open("private_proto_ellite.txt");
            }
            fr = new InputStreamReader(is);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
                if (null != fr) {
                    is.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Back always dismisses the dialog, the same as the close button.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    public static void showDialog(Activity activity, boolean userProtocol) {
        new PrivacyProtocolDialog(activity, userProtocol).show();
    }
}
