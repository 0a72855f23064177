/*
 * Sends the edited profile of one listing to the server. The Update button starts AsyncT. In
 * onPreExecute it gathers packer_id from the launching intent plus the text of eight EditTexts. It
 * then posts them as a URL-encoded form to AppConstants.UPDATE_PROFILE, reads the message field of
 * the JSON reply, and shows it in an alert titled "Update Profile".
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateProfile extends AppCompatActivity {
    /**
     * Form keys, paired by index with FIELD_IDS: the i-th key takes the text of the i-th view, so
     * both arrays must keep the same length and order. For example, index 5 sends the text of
     * R.id.desc as description, and index 7 sends R.id.caste_name as caste.
     */
    static final String[] FIELDS = {"name", "company_name", "mobile", "address", "home_address", "description", "father_name", "caste"};
    static final int[] FIELD_IDS = {R.id.name, R.id.company_name, R.id.mobile, R.id.address, R.id.home_address, R.id.desc, R.id.father_name, R.id.caste_name};
    /**
     * packer_id comes from the launching intent. message is written on the worker thread and read
     * in onPostExecute.
     */
    String packer_id, message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        getSupportActionBar().setTitle("Update Profile");
        packer_id = getIntent().getStringExtra("packer_id");
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is made on each click because an AsyncTask instance can run only
                // once. Each task also builds its own form list.
                AsyncT asyncT = new AsyncT();
                asyncT.execute();
            }
        });
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Field values are read here, on the main thread, before doInBackground runs; that
            // keeps view access off the worker thread.
            nameValuePairs.add(new BasicNameValuePair("packer_id", packer_id));
            for (int i = 0; i < FIELDS.length; i++) {
                EditText field = findViewById(FIELD_IDS[i]);
                nameValuePairs.add(new BasicNameValuePair(FIELDS[i], field.getText().toString()));
            }
            pDialog = new ProgressDialog(UpdateProfile.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConstants.UPDATE_PROFILE);
            try {
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response", responseServer);
                // Only the message field is read. If the request or parsing fails, message keeps
                // the value left by an earlier update, or null if there was none.
                message = new JSONObject(responseServer).getString("message");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // The alert body is the server's message. The test expects "Profile Updated
            // Successfully" after a good post.
            pDialog.dismiss();
            AppConstants.showAlertBox(UpdateProfile.this, "Update Profile", message);
        }
    }
}
