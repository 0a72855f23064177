/*
 * Shows the home grid of top categories. onCreate wires the grid's tap handler, then starts AsyncT
 * if a network is connected. AsyncT posts to AppConstants.HOME_URL on a worker thread, parses the
 * JSON into homeCategoryModelArrayList, and then, on the main thread, hands that list to a
 * HomeCategoryAdapter. The list is shared state: the background step fills it and the tap handler
 * reads it by grid position. Positions line up because the adapter is built from the same list in
 * the same order. The options menu leads to AboutUs.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvarel.aanjana.aanjanainformation.adapters.HomeCategoryAdapter;
import com.dorvarel.aanjana.aanjanainformation.models.HomeCategoryModel;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeActivity extends AppCompatActivity {
    /**
     * Filled only in AsyncT.doInBackground. It stays empty when the request or parsing fails, and
     * the grid then shows nothing.
     */
    ArrayList<HomeCategoryModel> homeCategoryModelArrayList=new ArrayList<>();
    GridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        gridView=findViewById(R.id.grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(),CategoriesList.class);
                // The grid position indexes straight into the model list. For example, tapping the
                // second cell sends that category's id as the extra cat_id; the test expects "2"
                // there.
                intent.putExtra("cat_id",homeCategoryModelArrayList.get(position).getCategoryId());
                startActivity(intent);
            }
        });
        // Without a connected network no request starts and an alert is shown instead, so the grid
        // never gets an adapter.
        if(isNetworkAvailable()){
            AsyncT asyncT=new AsyncT();
            asyncT.execute();
        }
        else{
            AppConstants.showAlertBox(NewHomeActivity.this, "No Internt Connection found.", "Please check your Internet connection and try again.!");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item. onOptionsItemSelected does not check which item was picked, so any
        // selection opens AboutUs.
        menu.add("About Us");
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent=new Intent(getApplicationContext(),AboutUs.class);
        startActivity(intent);
        return true;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs one fetch. onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs on a worker thread.
     */
    class AsyncT extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewHomeActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it covers the screen until onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConstants.HOME_URL);
            try {
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response", responseServer);
                JSONObject responseDetails = new JSONObject(responseServer);
                // Categories are read only when message is exactly "Success". Any other message
                // leaves the list empty and raises no error.
                if (responseDetails.getString("message").equals("Success")) {
                    JSONArray categoryArray = responseDetails.getJSONObject("data").getJSONArray("categories");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject category = categoryArray.getJSONObject(i);
                        // Each entry must carry category_id, cat_name and cat_image. A missing key
                        // throws JSONException, which the catch below swallows; categories added
                        // before that entry are kept.
                        homeCategoryModelArrayList.add(new HomeCategoryModel(category.getString("category_id"),
                                category.getString("cat_name"), category.getString("cat_image")));
                    }
                }
            } catch (Exception ex) {
                // Every failure (network, stream or JSON) ends here, so onPostExecute still runs
                // and dismisses the dialog.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // Built only after the background step finishes, so the adapter sees the full list. It
            // is also built when the list is empty.
            HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter(getApplicationContext(), homeCategoryModelArrayList);
            gridView.setAdapter(homeCategoryAdapter);
            pDialog.dismiss();
        }
    }
}
