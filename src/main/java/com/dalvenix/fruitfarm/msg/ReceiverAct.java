/*
 * Lists the participants of a message. It reads an ArrayList of Message from the launching intent
 * under the key "RecieverNames" and shows it in listViewRec through a RecAdapter.
 */
package com.dalvenix.fruitfarm.msg;

import Static.Message;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

/**
 * 功能描述：参与人
 */
public class ReceiverAct extends MainAct{

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.msg_receiver);
        setTitle("参与人");

        // The extra comes back as a plain Serializable, so the cast is unchecked. The sender must
        // put an ArrayList whose items are Message.
        @SuppressWarnings("unchecked")
        ArrayList<Message> messages = (ArrayList<Message>) mIntent
                .getSerializableExtra("RecieverNames");
        RecAdapter recAdapter = new RecAdapter(this, messages);
        ListView recListView = (ListView) findViewById(R.id.listViewRec);
        recListView.setAdapter(recAdapter);
        setListSelector(recListView);
    }

    /**
     * Left empty, so this screen does nothing here.
     */
    @Override
    protected void UnLine() {

    }
}
