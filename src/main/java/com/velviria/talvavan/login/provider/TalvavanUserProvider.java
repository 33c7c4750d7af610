/*
 * A ContentProvider that answers only through getType; query, insert, delete and update return
 * null or zero. onCreate registers one pattern, user/ followed by a number, under an authority
 * built from the app's package name. getType returns values from the login state rather than MIME
 * types, and only while a user is logged in.
 */
package com.velviria.talvavan.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import app.login.LoginMsgHandler;

public class TalvavanUserProvider extends ContentProvider {

  /**
   * The matcher is shared and static, and onCreate adds the pattern to it, so match yields 100
   * only for URIs under this app's authority.
   */
  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  @Override public boolean onCreate() {
    String authority = getContext().getPackageName() + ".login.user.provider";
    uriMatcher.addURI(authority, "user/#", 100);
    return true;
  }


  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  // For a logged-in user, user/1 returns the stored login key and user/2 the user token
  @Override public String getType(Uri uri) {
    LoginMsgHandler loginManager = LoginMsgHandler.getMsgHandler();
    // Not logged in gives null for every URI, before any matching is done.
    if (!loginManager.isLoggedIn()) {
      return null;
    }
    if(uriMatcher.match(uri) == 100){
      try {
        // A numeric segment other than 1 or 2, such as user/7, falls through to null. Any
        // exception inside the try, including a parse failure, is swallowed and also leads to
        // null.
        int pathCode = Integer.parseInt(uri.getLastPathSegment());
        if (pathCode == 1){
          // The key is read from a private preferences file; when the entry is absent, the
          // supplied default is returned.
          String loginKey = getContext().getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE)
              .getString("talvavan_login_login_key", "");
          return loginKey;
        }else if (pathCode == 2){

          String token = loginManager.getAccessToken();
          return token;
        }
      }catch (Exception e){
      }
    }

    return null;
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
