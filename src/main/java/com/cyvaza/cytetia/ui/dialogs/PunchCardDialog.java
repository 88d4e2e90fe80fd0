/*
 * Shows a reward notice built from a PunchCardAddEntity. The piece count and the money amount fill
 * an HTML template that is rendered into the content text, and both the close icon and the main
 * button only dismiss. Nothing appears until show() is called.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;

public class PunchCardDialog {

    private Dialog mDialog;

    public PunchCardDialog(Activity activity , PunchCardAddEntity data) {
        // The two %d slots take the piece count and then the money amount. The second is wrapped
        // in a colored font tag, which Html.fromHtml turns into styled text.
        String content = String.format("打卡成功！连续打卡，奖励更多<br/>获得游戏券%d张(<font color='#fec840'>共%d币</font>)",data.getPiece(),data.getMoney());

        mDialog = new Dialog(activity , R.style.CommonDialog);
        mDialog.setContentView(R.layout.dialog_punch_card_layout);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView contentText = ((TextView) mDialog.findViewById(R.id.content));
        contentText.setText(Html.fromHtml(content));

        mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void show(){
        mDialog.show();
    }
}
