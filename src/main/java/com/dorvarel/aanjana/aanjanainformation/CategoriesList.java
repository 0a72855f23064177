/*
 * Lists the categories for the user's saved city and an optional parent category, and routes to
 * SubCategoryList either by a category tap or by a free-text search. onCreate reads the city from
 * SharedPrefrenceUtils and cat_id from the intent, then runs AsyncT only if a network is
 * connected. AsyncT's background step posts both values and appends one CategoryModel per returned
 * JSON entry to categoryModelArrayList. onPostExecute hands that list to a CategoryAdapter, and
 * the click handler indexes the same list by row position.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarel.aanjana.aanjanainformation.adapters.CategoryAdapter;
import com.dorvarel.aanjana.aanjanainformation.models.CategoryModel;
import com.dorvarel.aanjana.aanjanainformation.utils.SharedPrefrenceUtils;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesList extends AppCompatActivity {
    JSONArray categoryArray;
    /**
     * These are scratch values reused for each array entry in doInBackground; after the loop they
     * hold the last category read.
     */
    String categoryId,categoryName,categoryImage,categoryDescription;
    /**
     * The worker thread appends to this list and the main thread shows and indexes it. It is only
     * ever appended to, once per onCreate, so positions stay stable after the adapter is set.
     */
    ArrayList<CategoryModel> categoryModelArrayList=new ArrayList<>();
    ListView listView;
    EditText location,search_box;
    String cat_id;
    ImageView search;
    SharedPrefrenceUtils sharedPrefrenceUtils;
    String selectedCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        sharedPrefrenceUtils = new SharedPrefrenceUtils(this);
        // This is null when no city has been saved.
        selectedCity = sharedPrefrenceUtils.getValue("city", null);
        listView=findViewById(R.id.category_list);
        location=findViewById(R.id.edt_location);
        search_box=findViewById(R.id.search_box);
        search=findViewById(R.id.search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Category");
        // Search passes the raw typed text and location, possibly empty, under searchResult and
        // citySelected. Unlike a category tap, it keeps this screen on the back stack.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchResult=search_box.getText().toString();
                String citySelected=location.getText().toString();
                Intent i=new Intent(getApplicationContext(),SubCategoryList.class);
                i.putExtra("searchResult",searchResult);
                i.putExtra("citySelected",citySelected);
                startActivity(i);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryModelArrayList directly, which matches the rows because
                // the adapter is built from that same list.
                String catID=categoryModelArrayList.get(position).getCategoryId();
                String catNames=categoryModelArrayList.get(position).getCategoryName();
                Intent intent=new Intent(getApplicationContext(),SubCategoryList.class);
                intent.putExtra("catID",catID);
                intent.putExtra("catNames",catNames);
                startActivity(intent);
                // Finishing here means returning from SubCategoryList does not come back to this
                // screen.
                finish();
            }
        });
        Bundle extras=getIntent().getExtras();
        // cat_id stays null when the activity starts without extras or without that key.
        if (extras!=null){
            cat_id=extras.getString("cat_id");
        }
        // Without a connection no request is made, and the alert's OK button finishes this
        // activity.
        if(isNetworkAvailable()){
            AsyncT asyncT=new AsyncT();
            asyncT.execute();
        }
        else{
            AppConstants.showAlertBox(CategoriesList.this, "No Internt Connection found.", "Please check your Internet connection and try again.!");
        }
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
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check is
        // needed before isConnected can report the state.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(CategoriesList.this);
            pDialog.setMessage("Logging In...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(AppConstants.CATEGORY_URL);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("city", selectedCity));
                nameValuePairs.add(new BasicNameValuePair("category_id", cat_id));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();

                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);

                Log.e("response", responseServer);

                JSONObject responseDetails = new JSONObject(responseServer);

                String strResStatus = responseDetails.getString("message");

                // Only an exact "Success" message leads to parsing the data object; any other
                // message leaves the list empty, so the empty view shows.
                if (strResStatus.equals("Success")) {

                    JSONObject jsonObject = responseDetails.getJSONObject("data");
                    categoryArray=jsonObject.getJSONArray("categories");
                    // Each entry is appended as soon as its four fields are read. If, say, the
                    // third entry lacks cat_desc, getString throws and the loop stops, but the
                    // first two categories stay in the list and are still shown.
                    for (int i=0;i<categoryArray.length();i++){
                        categoryId=categoryArray.getJSONObject(i).getString("category_id");
                        categoryName=categoryArray.getJSONObject(i).getString("cat_name");
                        categoryImage=categoryArray.getJSONObject(i).getString("cat_image");
                        categoryDescription=categoryArray.getJSONObject(i).getString("cat_desc");
                        categoryModelArrayList.add(new CategoryModel(categoryId,categoryName,categoryImage,categoryDescription));
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // This runs on the main thread after doInBackground has returned, so the list is
            // complete when it is handed to the adapter.
            CategoryAdapter mCategoryAdapter = new CategoryAdapter(getApplicationContext(), categoryModelArrayList);
            listView.setAdapter(mCategoryAdapter);
            // A new TextView is added to the list's parent each time this runs; setEmptyView makes
            // the list show it only while the adapter has no rows.
            TextView emptyView = new TextView(getApplicationContext());
            ((ViewGroup) listView.getParent()).addView(emptyView);
            emptyView.setText("No Record Found");
            listView.setEmptyView(emptyView);
            // The dialog is not cancelable, so it is dismissed here whether or not any categories
            // were loaded.
            pDialog.dismiss();
        }
    }

}
