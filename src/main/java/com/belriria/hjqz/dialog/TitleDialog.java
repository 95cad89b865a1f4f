/*
 * Dialog built entirely in code that tells the member to finish verification first. A vertical
 * layout padded by 20 dp on every side holds the message text and a confirm button that only
 * dismisses the dialog.
 */
package com.belriria.hjqz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriria.utils.common.AppCommon;

/**
 * 提示会员先完成认证
 */
public class TitleDialog extends Dialog {

    public TitleDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converted to pixels through AppCommon; for example, 20 dp on a density-2.0 screen gives
        // 40 px.
        int padding = AppCommon.getInstance().Dp2Px(20);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("请先完成认证");
        layout.addView(message);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
