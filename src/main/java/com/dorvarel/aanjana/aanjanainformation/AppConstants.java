/*
 * Holds the server endpoint strings used by the screens' POST requests and web view, plus a shared
 * blocking alert helper.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppConstants {

    /**
     * These are public static but not final, so any code can reassign them at run time; each
     * screen reads the value when it builds its request.
     */
    public static String HOME_URL="http://listings.example/api/home";



    public static String CATEGORY_URL="http://listings.example/api/get_category";
    public static String SUB_CATEGORY_URL="http://listings.example/api/get_listing";
    public static String FREE_LISTING="http://listings.example/api/freelisting";
    public static String SEARCH_URL="http://listings.example/api/search";
    public static String DETAILS="http://listings.example/api/getuserdata";
    public static String REGISTER="https://listings.example/api/register";
    public static String LOGIN_URL="https://listings.example/api/login";
    public static String ABOUT_US="http://listings.example/api/getaboutusdata";
    public static String CONTACT_US="http://listings.example/api/contactus";
    public static String UPDATE_PROFILE="https://listings.example/api/updateprofile";
    public static String GET_LISTIN_LOGIN="http://listings.example/api/get_listing_details";
    public static String GETCUSTOMER_DATA="http://listings.example/api/getcustomerdata";

    /**
     * The dialog can only be closed with OK, which finishes the given activity, so the caller's
     * screen always ends once the user acknowledges the message. The context must be an Activity
     * that is still showing, because the dialog is attached to it.
     */
    public static void showAlertBox(Activity context, String title, String msg) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setTitle(title);
        alertbox.setCancelable(false);
        alertbox.setMessage(msg);
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        alertbox.show();
    }


}
