/*
 * Shows a company profile built entirely from intent extras, with no network request. onCreate
 * copies the "send*" extras into fields and shows or hides the video card depending on the video
 * path. It then fills the text views, loads the image and attaches a tap-to-toggle listener to the
 * video. Back and the Up arrow both return to NewHomeActivity and clear the screens above it.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class CompanyDetails extends AppCompatActivity implements View.OnTouchListener{
    TextView cname,oname,caddress,oaddress,phone,cdesc,fname,caste;
    ImageView img;
    String phoneNumber,companyName,companyImage,companyDescription,companyAddress,companyHomeAddress,companyOwner,companyVideo;
    FullscreenVideoLayout videoLayout;
    CardView cardView;
    String father_name,caste_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        cname=findViewById(R.id.company_name);
        oname=findViewById(R.id.name);
        oaddress=findViewById(R.id.home_address);
        caddress=findViewById(R.id.address);
        phone=findViewById(R.id.phone);
        cdesc=findViewById(R.id.desc);
        fname=findViewById(R.id.father_name);
        caste=findViewById(R.id.caste_name);

        img=findViewById(R.id.img);
        cardView=findViewById(R.id.card_view3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Company Details");
        // Each extra is null if the starting intent did not put it. The launching screen must
        // supply sendVideo and sendCompanyImage, because both are dereferenced below.
        Intent i =getIntent();
        phoneNumber=i.getStringExtra("sendPhone");
        companyName=i.getStringExtra("sendCompany");
        companyImage=i.getStringExtra("sendCompanyImage");
        companyDescription=i.getStringExtra("sendDesc");
        companyAddress=i.getStringExtra("sendCompanyAddress");
        companyHomeAddress=i.getStringExtra("sendHomeAddress");
        companyOwner=i.getStringExtra("sendOwner");
        companyVideo=i.getStringExtra("sendVideo");
        father_name=i.getStringExtra("sendFatherName");
        caste_name=i.getStringExtra("sendCaste");
        videoLayout = findViewById(R.id.videoview);
        if (videoLayout != null) {
            videoLayout.setActivity(this);
        }
        try {
            if (videoLayout != null) {
                // An empty path hides the player and its card. A path that setVideoPath rejects
                // with IOException is handled the same way in the catch.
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
        cname.setText(companyName);
        oname.setText(companyOwner);

        caddress.setText(companyAddress);
        oaddress.setText(companyHomeAddress);

        phone.setText(phoneNumber);
        cdesc.setText(companyDescription);
        fname.setText(father_name);
        caste.setText(caste_name);
        Log.e("imgaage",companyImage);
        // An empty image URL skips Picasso and leaves img unchanged.
        if (!companyImage.isEmpty())
            Picasso.with(getApplicationContext()).load(companyImage).into(img);

        // Each touch event toggles between play and pause. Returning false lets the video layout's
        // own touch handling still run.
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
}
