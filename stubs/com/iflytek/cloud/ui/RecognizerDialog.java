package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the iFlytek MSC SDK's speech dialog com.iflytek.cloud.ui.RecognizerDialog. There
 * is no speech engine here: the user types what they would say, and "说完了" hands it to the
 * listener as the SDK does, a result and then the last (empty) one; an empty text is reported as
 * "no speech" (SDK error 10118).
 */
public class RecognizerDialog extends Dialog {

    private RecognizerDialogListener listener;
    final EditText speech;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        setTitle("请说话");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        speech = new EditText(context);
        layout.addView(speech);
        Button done = new Button(context);
        done.setText("说完了");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSpeech();
            }
        });
        layout.addView(done);
        setContentView(layout);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    private void finishSpeech() {
        dismiss();
        String text = speech.getText().toString();
        if (listener == null) {
            return;
        }
        if (text.isEmpty()) {
            listener.onError(new SpeechError("您好像没有说话哦"));
            return;
        }
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            // In this stub the result holds only sn, ls and ws, with the whole typed text as a
            // single word, while the SDK's results also carry fields such as bg, ed and a per-word
            // sc.
            listener.onResult(new RecognizerResult(new JSONObject().put("sn", 1).put("ls", false)
                    .put("ws", new JSONArray().put(ws)).toString()), false);
            listener.onResult(new RecognizerResult(new JSONObject().put("sn", 2).put("ls", true)
                    .put("ws", new JSONArray()).toString()), true);
        } catch (JSONException e) {
            listener.onError(new SpeechError(e.toString()));
        }
    }
}
