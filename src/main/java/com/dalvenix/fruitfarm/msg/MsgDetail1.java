/*
 * Base screen for message details that binds the shared views, loads the read and unread marker
 * icons, shows a single attachment link and toggles an expandable receiver container. setState is
 * a hook for subclasses, called once views and drawables are bound and before the attachment link
 * is set. Subclasses format each receiver entry through initReText.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import unit.attach.AttachmentsUnit;

public abstract class MsgDetail1 extends MainAct implements View.OnClickListener {
    protected LinearLayout mContainerView;
    TextView appendixTextView, reFirstTextView, moreFlagTextView;
    Message message;
    LinearLayout recieverLayout;
    TableRow recRow;
    ImageView moreImageView;
    Drawable imgReadS, imgUnReadS;

    @Override
    protected void UnLine() {
    }

    @Override
    protected void initOtherView() {
        super.initOtherView();
        message = (Message) mIntent.getSerializableExtra("Message");
        initTitleText();
        moreFlagTextView = (TextView) findViewById(R.id.imageViewMoreFlag);
        reFirstTextView = (TextView) findViewById(R.id.textViewReFirst);
        recRow = (TableRow) findViewById(R.id.tableRow2);
        moreImageView = (ImageView) findViewById(R.id.imageViewMore);
        moreImageView.setOnClickListener(this);
        mContainerView = (LinearLayout) findViewById(R.id.linearLayoutRe);
        recieverLayout = (LinearLayout) findViewById(R.id.linearLayoutReciever);
        recieverLayout.setOnClickListener(this);
        appendixTextView = (TextView) findViewById(R.id.textViewAppendix);
        appendixTextView.setOnClickListener(this);
        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds, and
        // without them the icons would have no size.
        imgReadS = getResources().getDrawable(R.drawable.ic_msg_detail_read_s);
        imgReadS.setBounds(0, 0, imgReadS.getMinimumWidth(), imgReadS.getMinimumHeight());
        imgUnReadS = getResources().getDrawable(R.drawable.ic_msg_detail_unread_s);
        imgUnReadS.setBounds(0, 0, imgUnReadS.getMinimumWidth(), imgUnReadS.getMinimumHeight());
        setState();
        // The link hides for a missing message and shows only when the attachment path is
        // non-empty.
        if (message == null) {
            appendixTextView.setVisibility(View.INVISIBLE);
        } else {
            if (!message.getAppendix().equals("")) {
                appendixTextView.setText(message.getAppendixName());
                appendixTextView.setVisibility(View.VISIBLE);
            } else {
                appendixTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setState() {
    }

    /**
     * Collapses the receiver container, shows the "more" flag and switches the arrow.
     */
    protected void reMoreOp() {
        mContainerView.setVisibility(View.GONE);
        // Resetting the text to its own toString drops any styling spans.
        reFirstTextView.setText(reFirstTextView.getText().toString());
        moreFlagTextView.setVisibility(View.VISIBLE);
        moreImageView.setImageResource(R.drawable.arrow_co_select);
    }

    /**
     * isGet picks the receiver name over the organisation name. The read or unread icon is added
     * only when not from the farm, while the grey colour always applies.
     */
    protected void initReText(boolean isGet, TextView pTextView, Message pMessage, boolean isFromFarm) {
        if (isGet) {
            pTextView.setText(pMessage.getReceiverName() + "\t");
        } else {
            pTextView.setText(pMessage.getRecieveOrgName() + "\t");
        }
        if (!isFromFarm) {
            if (pMessage.getReadStatus() == 1) {
                pTextView.setCompoundDrawables(null, null, imgReadS, null);
            } else {
                pTextView.setCompoundDrawables(null, null, imgUnReadS, null);
            }
        }
        pTextView.setTextColor(mResources.getColor(R.color.c999999));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewAppendix:
                // Opens the attachment from the message's path and name.
                AttachmentsUnit opeanFile = new AttachmentsUnit(this);
                opeanFile.openFile(message.getAppendix(),
                        message.getAppendixName(),
                        appendixTextView);
                break;
            case R.id.imageViewMore:
            case R.id.linearLayoutReciever:
                // Both the arrow and the receiver row toggle the container: they expand it when
                // gone and otherwise collapse it through reMoreOp.
                if (mContainerView.getVisibility() == View.GONE) {

                    mContainerView.setVisibility(View.VISIBLE);
                    moreFlagTextView.setVisibility(View.GONE);
                    moreImageView.setImageResource(R.drawable.arrow_ex_select);
                } else {
                    reMoreOp();
                }
                break;
            default:
                break;
        }

    }
}
