/*
 * Shows one listing's company profile, fetched by its packer_id, and lets the user move on to edit
 * it. onCreate binds the views, reads packer_id from the launching intent and starts AsyncT.
 * AsyncT's background step posts that id and copies the JSON "packers" fields into the activity's
 * String fields. onPostExecute then pushes those fields into the views, sets up the video and
 * loads the image. The Edit button passes packer_id on to UpdateProfile, while Back and the Up
 * arrow clear back to NewHomeActivity.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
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

public class AboutCompany extends AppCompatActivity implements View.OnTouchListener{
    TextView cname,oname,caddress,oaddress,phone,cdesc,fname,caste;
    ImageView img;
    /**
     * These are filled by AsyncT.doInBackground on a worker thread and read only in onPostExecute
     * on the main thread, so they stay null until the task finishes.
     */
    String phoneNumber,companyName,companyImage,companyDescription,companyAddress,companyHomeAddress,companyOwner,companyVideo,packer_id;
    FullscreenVideoLayout videoLayout;
    CardView cardView;
    String lattitude,longitude,father_name,caste_name;
    Button edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);
        cname=findViewById(R.id.company_name);
        oname=findViewById(R.id.name);
        oaddress=findViewById(R.id.home_address);
        caddress=findViewById(R.id.address);
        phone=findViewById(R.id.phone);
        cdesc=findViewById(R.id.desc);
        fname=findViewById(R.id.father_name);
        caste=findViewById(R.id.caste_name);
        img=findViewById(R.id.img);
        edit=findViewById(R.id.edit);
        cardView=findViewById(R.id.card_view3);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // packer_id is read from the field when the button is clicked, not when the
                // listener is attached; by then onCreate has already set it from the intent.
                Intent intent=new Intent(AboutCompany.this.getApplicationContext(),UpdateProfile.class);
                intent.putExtra("packer_id",packer_id);
                startActivity(intent);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Company Details");
        // This must be set before asyncT.execute(), because doInBackground posts this value; it is
        // null if the intent lacks the extra.
        packer_id=getIntent().getStringExtra("packer_id");
        AsyncT asyncT=new AsyncT();
        asyncT.execute();
        videoLayout = findViewById(R.id.videoview);
        if (videoLayout != null) {
            videoLayout.setActivity(this);
        }
        // Each touch toggles between play and pause. Returning false leaves the event unconsumed,
        // so the video layout still runs its own touch handling.
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (videoLayout.isPlaying()) {
                    videoLayout.pause();
                }else{
                    videoLayout.start();
                }
                return false;
            }
        });

    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing NewHomeActivity in the task is brought forward and
     * everything above it is closed; finish() also removes this screen if no such instance
     * existed.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch(item.getItemId()) {
            // The action-bar Up arrow behaves exactly like the Back key.
            case android.R.id.home:
                this.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && videoLayout.isPlaying()) {
            videoLayout.pause();
        }
        return true;
    }

    class AsyncT extends AsyncTask<Void,Void,Void>{
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so onPostExecute must dismiss it on every path,
            // including the early failure return.
            pDialog=new ProgressDialog(AboutCompany.this);
            pDialog.setTitle("Please Wait");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConstants.GET_LISTIN_LOGIN);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                nameValuePairs.add(new BasicNameValuePair("packer_id",packer_id));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream=response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response",responseServer);
                // data.packers is read before the status is checked, so a response without those
                // objects throws JSONException here; the catch below handles it and every field
                // stays null.
                JSONObject responseDetails=new JSONObject(responseServer);
                String strResStatus=responseDetails.getString("message");
                JSONObject data=responseDetails.getJSONObject("data");
                JSONObject packers=data.getJSONObject("packers");
                // This is an exact, case-sensitive match on the message. Fields are read in order
                // and a missing key throws, so only the fields assigned before the failing key get
                // values.
                if (strResStatus.equals("Success")){
                   phoneNumber=packers.getString("mobile");
                   companyName=packers.getString("company_name");
                   companyImage=packers.getString("image");
                   companyDescription=packers.getString("description");
                   companyAddress=packers.getString("address");
                   companyHomeAddress=packers.getString("home_address");
                   companyOwner=packers.getString("name");
                   companyVideo=packers.getString("video_url");
                   lattitude=packers.getString("lattitude");
                   longitude=packers.getString("longitude");
                   father_name=packers.getString("father_name");
                    caste_name=packers.getString("caste");
               }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // companyVideo is assigned after the phone, name, image, description and address
            // fields, so a non-null value means all of those were read too.
            if (companyVideo == null) {
                // the request failed or the listing was not found: nothing was read
                pDialog.dismiss();
                AppConstants.showAlertBox(AboutCompany.this, "Company Details", "The company details could not be loaded. Please try again.");
                return;
            }
            try {
                if (videoLayout != null) {
                    // An empty video_url hides both the player and the card around it; an
                    // IOException from setVideoPath does the same in the catch.
                    if (companyVideo.isEmpty()) {
                        videoLayout.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                    } else {
                        videoLayout.setVideoPath(companyVideo);
                        videoLayout.setShouldAutoplay(true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                videoLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
            }
            Log.e("lat",lattitude+","+longitude);
            cname.setText(companyName);
            oname.setText(companyOwner);
            caddress.setText(companyAddress);
            oaddress.setText(companyHomeAddress);
            phone.setText(phoneNumber);
            cdesc.setText(companyDescription);
            fname.setText(father_name);
            caste.setText(caste_name);
            Log.e("imgaage",companyImage);
            // Picasso loads the image asynchronously into img, so the dialog below is dismissed
            // without waiting for the image.
            Picasso.with(getApplicationContext()).load(companyImage).into(img);
            pDialog.dismiss();
        }
    }
}
