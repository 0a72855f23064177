/*
 * Shows the companies in one category, fetched from a server, and lets the user narrow them by
 * city. onCreate reads the category id, title, banner image and city from the launching intent.
 * When a category id is present and a network is up, AsyncT posts them and fills
 * categoryModelArrayList, which an adapter binds to the list view. Tapping the location box runs
 * getCities, which fills a city picker; choosing a city runs searchAsyncTask, which fills
 * categoryModelArrayListNew and rebinds the list. A row tap copies that row's fields into extras
 * and opens CompanyDetails.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvarel.aanjana.aanjanainformation.adapters.SubcategoryAdapter;
import com.dorvarel.aanjana.aanjanainformation.models.SubCategoryModel;
import com.dorvarel.aanjana.aanjanainformation.utils.SharedPrefrenceUtils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each task's onPreExecute and onPostExecute run on the main thread. Their doInBackground parts
 * write the shared fields below from a worker thread.
 */
public class SubCategoryList extends AppCompatActivity {
    String searchCat;
    ListView listView;
    String cat_id,catID;
    /**
     * Holds the JSON array parsed last. Both company tasks write categoryArray and getCities
     * writes cityArrays, so each fetch replaces the previous value.
     */
    JSONArray categoryArray, cityArrays;
    SharedPrefrenceUtils sharedPrefrenceUtils;
    /**
     * Scratch fields that each parse loop overwrites once per row before building a model from
     * them. After a load they hold the last row's values.
     */
    String phoneNumber, companyName, companyImage, companyDescription, companyAddress, companyVideo, companyHomeAddress, companyOwner, father_name, caste;
    /**
     * Rows from the first load. AsyncT only appends to this list, and nothing in this class clears
     * it.
     */
    ArrayList<SubCategoryModel> categoryModelArrayList = new ArrayList<SubCategoryModel>();
    /**
     * Rows from the latest city search. searchAsyncTask.onPreExecute replaces it with a new empty
     * list.
     */
    ArrayList<SubCategoryModel> categoryModelArrayListNew = new ArrayList<SubCategoryModel>();
    /**
     * City passed by the caller. Only AsyncT sends it, as city_name, and only when it is non-null.
     */
    String savedCityInIntent;
    EditText location;
    EditText search_box;

    /**
     * City names for the picker dialog, kept in the order the server returns them.
     */
    ArrayList<String> cities = new ArrayList<>();
    String[] citiesArray;
    String selectedCity;
    ImageView search,banner;
    RelativeLayout relativeLayout;
    View one,two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);
        sharedPrefrenceUtils=new SharedPrefrenceUtils(SubCategoryList.this);
        // Reads the stored city under the key "city"; it stays null when none was saved.
        selectedCity=sharedPrefrenceUtils.getValue("city",null);

        Intent intent = getIntent();
        catID = intent.getStringExtra("catID");
        String catNames = intent.getStringExtra("catNames");
        String catImage=intent.getStringExtra("catImage");
        location=findViewById(R.id.edt_location);
        listView = findViewById(R.id.sub_category_list);
        relativeLayout=findViewById(R.id.relat);
        banner=findViewById(R.id.headr);
        one=findViewById(R.id.one);
        two=findViewById(R.id.two);


        // With no image extra, the banner and the view two are hidden so no empty header is left.
        // Otherwise Picasso loads the image URL into banner.
        if (catImage==null){
            banner.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
        }
        else {
            Picasso.with(getApplicationContext()).load(catImage).into(banner);
        }


        searchCat=intent.getStringExtra("searchResult");

        savedCityInIntent = intent.getStringExtra("citySelected");

        // The else-if chain means that without a category id nothing is fetched and the relat
        // layout is shown. The network check, AsyncT and the offline alert are all reached only
        // when catID is set.
        if (catID==null){
            relativeLayout.setVisibility(View.VISIBLE);
        }

        //check is there any internet connection
        else
        if (isNetworkAvailable()) {
            AsyncT asyncT = new AsyncT();
            asyncT.execute();
            //enter to category selected



        } else {
            AppConstants.showAlertBox(SubCategoryList.this, "No Internt Connection found.", "Please check your Internet connection and try again.!");
        }





        // Each tap on the location box starts a new getCities task, and that task opens the picker
        // once the cities arrive.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCities getCities = new getCities();
                getCities.execute();
            }
        });
        // The up arrow is handled in onOptionsItemSelected. The title falls back to "Category"
        // when no name extra was passed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (catNames==null) {
            getSupportActionBar().setTitle("Category");
        }else
        {
            getSupportActionBar().setTitle(catNames);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // after a city search the list shows the search results instead of the initial list
                ArrayList<SubCategoryModel> shownList = categoryModelArrayListNew.isEmpty() ? categoryModelArrayList : categoryModelArrayListNew;
                // Every field is read from the same row of shownList.
                String sendOwner = shownList.get(position).getCompanyOwner();
                String sendCompany = shownList.get(position).getCompanyName();
                String sendHomeAddress = shownList.get(position).getCompanyHomeAddress();
                String sendCompanyAddress = shownList.get(position).getCompanyAddress();
                String sendCompanyImage = shownList.get(position).getCompanyImage();
                String sendVideo = shownList.get(position).getCompanyVideo();
                String sendDesc = shownList.get(position).getCompanyDescription();
                String sendPhone = shownList.get(position).getPhoneNumber();
                String sendFatherName = shownList.get(position).getFname();

                String sendCaste = shownList.get(position).getCaste();
                Log.e("image", sendCompanyImage);
                // The extra keys here must match the names the receiving activity reads; renaming
                // one breaks that link.
                Intent i = new Intent(getApplicationContext(), CompanyDetails.class);
                i.putExtra("sendOwner", sendOwner);
                i.putExtra("sendCompany", sendCompany);
                i.putExtra("sendHomeAddress", sendHomeAddress);
                i.putExtra("sendCompanyAddress", sendCompanyAddress);
                i.putExtra("sendCompanyImage", sendCompanyImage);
                i.putExtra("sendVideo", sendVideo);
                i.putExtra("sendDesc", sendDesc);
                i.putExtra("sendPhone", sendPhone);
                i.putExtra("sendFatherName", sendFatherName);
                i.putExtra("sendCaste", sendCaste);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the home screen below and finishes this one. The toolbar up arrow takes
        // the same path.
        Intent intent = new Intent(getApplicationContext(), NewHomeActivity.class);
        // If a NewHomeActivity is already in the task, CLEAR_TOP removes the activities above it
        // rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        // android.R.id.home is the toolbar up arrow. Returning true marks it as handled, and every
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    /**
     * Loads the first list for catID. The dialog cannot be cancelled, so the screen stays blocked
     * until onPostExecute dismisses it.
     */
    class AsyncT extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SubCategoryList.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConstants.SUB_CATEGORY_URL);


            try {
                // At most two parameters are sent, and each is added only when non-null. For
                // example, catID "5" with no city gives a body of only category_id=5.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                if (savedCityInIntent != null) {
                    nameValuePairs.add(new BasicNameValuePair("city_name", savedCityInIntent));
                }
                if (catID != null) {
                    nameValuePairs.add(new BasicNameValuePair("category_id", catID));
                }

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                // The pairs are form-encoded into the POST body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response", responseServer);
                JSONObject responseDetails = new JSONObject(responseServer);
                // Rows are parsed only when message equals "Success". Any other message leaves the
                // list as it was, and the empty view then shows if the list has no rows.
                String strResStatus = responseDetails.getString("message");
                if (strResStatus.equals("Success")) {
                    JSONObject jsonObject = responseDetails.getJSONObject("data");
                    categoryArray = jsonObject.getJSONArray("packers");
                    // Every packer object needs all ten keys, because getString throws on a
                    // missing key. The throw jumps to the catch and ends the loop, so rows added
                    // before the bad one stay. For example, if the third of five lacks "caste",
                    // only two rows appear.
                    for (int i = 0; i < categoryArray.length(); i++) {
                        phoneNumber = categoryArray.getJSONObject(i).getString("mobile");
                        companyName = categoryArray.getJSONObject(i).getString("company_name");
                        companyImage = categoryArray.getJSONObject(i).getString("image");
                        companyDescription = categoryArray.getJSONObject(i).getString("description");
                        companyAddress = categoryArray.getJSONObject(i).getString("address");
                        companyHomeAddress = categoryArray.getJSONObject(i).getString("home_address");
                        companyOwner = categoryArray.getJSONObject(i).getString("name");
                        companyVideo = categoryArray.getJSONObject(i).getString("video_url");
                        father_name = categoryArray.getJSONObject(i).getString("father_name");
                        caste = categoryArray.getJSONObject(i).getString("caste");

                        // The argument order is phone, company name, image, description, office
                        // address, home address, owner, video, father name, caste. Swapping the
                        // two addresses silently swaps them on the details screen.
                        categoryModelArrayList.add(new SubCategoryModel(phoneNumber, companyName, companyImage, companyDescription, companyAddress
                                , companyHomeAddress, companyOwner, companyVideo, father_name, caste));
                    }
                }

            } catch (Exception e) {
                // Network, HTTP and JSON errors are only printed. onPostExecute still runs and
                // binds whatever the list holds.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The empty view emptyElement takes over the list area when the adapter has no rows.
            // The dialog is dismissed only after binding.
            SubcategoryAdapter mCategoryAdapter = new SubcategoryAdapter(getApplicationContext(), categoryModelArrayList);
            listView.setAdapter(mCategoryAdapter);
            listView.setEmptyView(findViewById(R.id.emptyElement));
            pDialog.dismiss();

        }
    }


    /**
     * Reloads the companies for catID using the city chosen in the location box. Results go to
     * a fresh categoryModelArrayListNew, and the list view is rebound to them.
     */
    class searchAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list per search keeps rows from an earlier search from piling up. It is
            // created here, on the main thread, before the worker thread adds to it.
            categoryModelArrayListNew = new ArrayList<SubCategoryModel>();
            pDialog = new ProgressDialog(SubCategoryList.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConstants.SUB_CATEGORY_URL);


            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                // The city is the text that the picker click wrote into the location box just
                // before starting this task.
                String cityName = location.getText().toString();
                nameValuePairs.add(new BasicNameValuePair("city_name", cityName));
                // Unlike AsyncT, both parameters are always added here, whatever their values.
                nameValuePairs.add(new BasicNameValuePair("category_id", catID));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response search ", responseServer);
                JSONObject responseDetails = new JSONObject(responseServer);
                String strResStatus = responseDetails.getString("message");
                // Parsing follows the same rules as in AsyncT: rows are read only on "Success",
                // and a row missing a key stops the loop.
                if (strResStatus.equals("Success")) {
                    JSONObject jsonObject = responseDetails.getJSONObject("data");
                    categoryArray = jsonObject.getJSONArray("packers");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        phoneNumber = categoryArray.getJSONObject(i).getString("mobile");
                        companyName = categoryArray.getJSONObject(i).getString("company_name");
                        companyImage = categoryArray.getJSONObject(i).getString("image");
                        companyDescription = categoryArray.getJSONObject(i).getString("description");
                        companyAddress = categoryArray.getJSONObject(i).getString("address");
                        companyHomeAddress = categoryArray.getJSONObject(i).getString("home_address");
                        companyOwner = categoryArray.getJSONObject(i).getString("name");
                        companyVideo = categoryArray.getJSONObject(i).getString("video_url");
                        father_name = categoryArray.getJSONObject(i).getString("father_name");
                        caste = categoryArray.getJSONObject(i).getString("caste");

                        // As in AsyncT, but the rows go to categoryModelArrayListNew, so the item
                        // click handler picks them.
                        categoryModelArrayListNew.add(new SubCategoryModel(phoneNumber, companyName, companyImage, companyDescription, companyAddress
                                , companyHomeAddress, companyOwner, companyVideo, father_name, caste));
                    }
                }

            } catch (Exception e) {
                // On failure the new list stays empty or partial, and onPostExecute binds it as it
                // is.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the list view changes. The first load stays in categoryModelArrayList, which
            // the click handler uses again whenever the search list is empty.
            SubcategoryAdapter mCategoryAdapter = new SubcategoryAdapter(getApplicationContext(), categoryModelArrayListNew);
            listView.setAdapter(mCategoryAdapter);
            listView.setEmptyView(findViewById(R.id.emptyElement));
            pDialog.dismiss();

        }
    }

    /**
     * Fetches every city name, then offers them in a picker whose choice drives searchAsyncTask.
     */
    class getCities extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // avoid listing the same cities again on every click
            cities.clear();
            pDialog = new ProgressDialog(SubCategoryList.this);
            pDialog.setTitle("Please Wait");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            // A plain GET with no parameters, so the full city list comes back each time.
            HttpGet httppost = new HttpGet("http://directory.example/api/getcities");
            try {
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();
                InputStreamtoString inputStreamtoString = new InputStreamtoString();
                String responseServer = inputStreamtoString.getStringFromInputStream(inputStream);
                Log.e("response", responseServer);
                JSONObject responseDetails = new JSONObject(responseServer);
                // Reads data.cities[k].city_name in order, so the picker keeps the server's
                // ordering. Any other message leaves cities empty.
                if (responseDetails.getString("message").equals("Success")) {
                    JSONObject jsonObject = responseDetails.getJSONObject("data");
                    cityArrays = jsonObject.getJSONArray("cities");
                    for (int k = 0; k < cityArrays.length(); k++) {
                        String city = cityArrays.getJSONObject(k).getString("city_name");
                        citiesArray = new String[]{city};
                        cities.add(city);
                    }
                }
            } catch (Exception e) {
                // Errors are only printed. The picker can still open afterwards, with no entries.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Connectivity is checked after the fetch. When offline, the alert replaces the
            // picker; when online, the picker opens even if the fetch failed.
            if (isNetworkAvailable()) {
                // arr is final so the click listener can index into the same snapshot the dialog
                // shows.
                final String[] arr = cities.toArray(new String[cities.size()]);
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(SubCategoryList.this);
                alertdialogbuilder.setTitle("Select A City ");
                alertdialogbuilder.setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry, so which 2 picks arr[2]. The
                        // city is written into the box before the search starts so that
                        // searchAsyncTask reads it.
                        String selectedText = Arrays.asList(arr).get(which);
                         location.setText(selectedText);
                        searchAsyncTask searchAsyncTask=new searchAsyncTask();
                        searchAsyncTask.execute();
                    }
                });
                AlertDialog dialog = alertdialogbuilder.create();
                dialog.show();
            } else {
                AppConstants.showAlertBox(SubCategoryList.this, "No Internt Connection found.", "Please check your Internet connection and try again.!");
            }
            // The progress dialog is dismissed in both branches, after the picker or the alert has
            // been shown.
            pDialog.dismiss();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
