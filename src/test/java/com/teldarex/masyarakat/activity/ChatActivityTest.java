package com.teldarex.masyarakat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ServiceScreenTestBase {

    /** The chat tile lists police offices nearest first; a tap opens the chat with that office. */
    @Test
    public void pickOfficeToChat() throws Exception {
        registered();
        ChatActivity chat = start(ChatActivity.class, new Intent());
        ListView list = chat.findViewById(R.id.listNomorPenting);
        assertEquals("Polres Metro Jakarta Selatan", rows(list, R.id.txtRowKantorTitle).get(0));

        click(list, 1);
        Intent open = next(chat);
        assertEquals(KantorDetailChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("kantor_polisi_id"));
        assertEquals("Polsek Kebayoran Baru", open.getStringExtra("kantor_polisi_nama"));
    }
}
