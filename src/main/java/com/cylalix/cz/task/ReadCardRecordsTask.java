/*
 * Reads the card's transaction history as a JSON string on a worker thread and posts it to the
 * caller's Handler. doInBackground goes through runQuery to loadHistory, which picks the reader
 * SDK or the IsoDep tag the same way the balance task does. onPostExecute goes through
 * onQueryResult, which looks only at historyJson. A null or empty history becomes the empty
 * message 15, and a non-empty one becomes message 1 with the string under "qcHistoryBeanStr".
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

/**
 * 查看历史明细
 */
public class ReadCardRecordsTask extends AsyncTask<Integer, Integer, String> {
    private final String logTag = "QueryBalanceCzAsyncTask";

    Handler handler;
    NfcReader reader;
    private String historyJson;
    private CardOperate cardHandle;
    private IsoDep isoDep;

    public ReadCardRecordsTask(Context con, Handler handler, NfcReader reader,
            IsoDep isoDep) {
        this.handler = handler;
        this.reader = reader;
        this.isoDep = isoDep;
    }

    private void loadHistory() throws Exception {
        if (isoDep == null) {
            reader.connect();
            cardHandle = SwpCardManager.getInstance(reader);
        } else {
            cardHandle = NfcCardOperator.getInstance(isoDep);
        }
        historyJson = cardHandle.readRecords(AppConfig.selectPseApdu);
        LogUtils.log(logTag, "qcHistoryBeanStr:" + historyJson);
        // The thrown exception only ends loadHistory early. runQuery catches it, and onQueryResult
        // repeats the emptiness check to choose the failure message.
        if (historyJson == null || historyJson.length() == 0) {
            throw new Exception();
        }
    }

    /**
     * Always returns null, whether the read worked or not; the outcome travels in historyJson.
     */
    protected String runQuery(Integer... arg0) {
        try {
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onQueryResult(String result) {
        if (historyJson == null || historyJson.length() == 0) {
            handler.sendEmptyMessage(15);
        } else {
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putString("qcHistoryBeanStr", historyJson);
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    protected void onQueryProgress(Integer... values) {
    }

    @Override
    protected String doInBackground(Integer... params) {
        return runQuery(params);
    };

    @Override
    protected void onPostExecute(String result) {
        onQueryResult(result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onQueryProgress(values);
    }
}
