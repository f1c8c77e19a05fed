/*
 * Dealer home screen: it builds two shortcut grids and a navigation drawer that open other
 * activities, and shows an account summary fetched over the network. Each time the options menu is
 * built, load runs and sends a UserRequest with the stored credentials through a shared Volley
 * queue. On success, the response fills the summary text views and saves the session again with
 * the returned type. On failure, a dialog offers Retry, which calls load again, or Exit, which
 * logs out. The back button and the floating button share one path: close the drawer if it is
 * open, otherwise ask before exiting.
 */
package com.tellalin.perfectrecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to the NavigationView as the drawer item listener, so drawer taps
 * arrive in onNavigationItemSelected.
 */
public class HomeDealer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The order here is the grid position used by the first grid's listener; labels and imageId must
     * stay the same length and order, six entries each.
     */
    String[] labels = {
            "Recharge" ,
            "DTH",
            "Postpaid" ,
            "Stock Transfer",
            "Transfer Logs",
            "Downline List"
    } ;
    /**
     * Entries pair by index with labels, so index 2 shows "Postpaid" with the datacard icon.
     */
    int[] imageId = {
            R.drawable.recharge,
            R.drawable.ic_dth,
            R.drawable.ic_datacard,
            R.drawable.stocktransfer,
            R.drawable.ic_stock_history,
            R.drawable.userlist,

    };
    /**
     * grid shows labels and imageId; gridView shows labels1 and imageId1.
     */
    GridView grid,gridView;
    /**
     * Stays null until the first load call creates it; after that every load reuses it.
     */
    RequestQueue queue;

    /**
     * Five entries whose order is the position used by the second grid's switch; they must stay
     * aligned with imageId1 index by index.
     */
    String[] labels1 = {
            "Hisotry" ,
            "TransactionLog",
            "Credite Details" ,
            "Account Log",
            "My Account"
    } ;
    int[] imageId1 = {
            R.drawable.history,
            R.drawable.document,
            R.drawable.ic_stock_history,
            R.drawable.accounting,
            R.drawable.usermenu,
    };







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_home_dealer);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar becomes the action bar before the drawer toggle binds to it, so the menu
        // built in onCreateOptionsMenu appears on it.
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button reuses onBackPressed, so a tap closes an open drawer or else asks
                // before closing the app.
                onBackPressed();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);//To Show Original Menu item color

        // The first grid takes its six cells from labels and imageId.
        CustomGrid adapter = new CustomGrid(HomeDealer.this, labels, imageId);
        grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions map one to one to labels, and a position with no case does nothing.
                // Tapping "DTH" at position 1, for example, opens Recharge with the int extra
                // "Tab" set to 1.
                switch (position) {
                    case 0:
                        // No "Tab" extra is set here, so Recharge picks its own starting tab.
                        Intent i1 = new Intent(HomeDealer.this, Recharge.class);
                        startActivity(i1);
                        break;
                    case 1:
                        Intent idth = new Intent(HomeDealer.this, Recharge.class);
                        idth.putExtra("Tab",1);
                        startActivity(idth);
                        break;
                    case 2:
                        Intent i2 = new Intent(HomeDealer.this, Recharge.class);
                        i2.putExtra("Tab",2);
                        startActivity(i2);
                        break;
                    case 3:
                        Intent i3 = new Intent(HomeDealer.this,StockTransfer.class);
                        startActivity(i3);
                        break;
                    case 4:
                        Intent i4 = new Intent(HomeDealer.this,StockTransferHistory.class);
                        startActivity(i4);
                        break;
                    case 5:
                        Intent i5 = new Intent(HomeDealer.this,UserList.class);
                        startActivity(i5);
                        break;
                }
            }
        });


        CustomGrid adapter2 = new CustomGrid(HomeDealer.this, labels1, imageId1);
        gridView = findViewById(R.id.grid2);
        gridView.setAdapter(adapter2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cases 0 to 4 follow labels1, so position 4, "My Account", opens Profile.
                switch (position) {
                    case 0:
                        Intent i6 = new Intent(HomeDealer.this, ServiceHistory.class);
                        startActivity(i6);
                        break;
                    case 1:
                        Intent i7 = new Intent(HomeDealer.this, TransactionLog.class);
                        startActivity(i7);
                        break;
                    case 2:
                        Intent i8 = new Intent(HomeDealer.this, TransferDetails.class);
                        startActivity(i8);
                        break;
                    case 3:
                        Intent i9 = new Intent(HomeDealer.this, AccountLog.class);
                        startActivity(i9);
                        break;
                    case 4:
                        Intent i10 = new Intent(HomeDealer.this, Profile.class);
                        startActivity(i10);
                        break;

                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is only closed, and the exit dialog appears on a later press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Confrimation")
                    .setMessage("Are You Sure You Want To Close App Without LogOut?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finishAffinity closes this activity and those below it with the same
                            // affinity, then System.exit ends the process. The session is not
                            // cleared here, as the dialog text warns.
                            finishAffinity();
                            System.exit(0);
                        }

                    })
                    .setNegativeButton("No",null)
                    .show();
        }
    }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
        // The account summary is fetched each time the system builds the options menu, so the
        // screen refreshes whenever the menu is rebuilt.
        load();
       // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.home_user, menu);
       return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       // Handle action bar item clicks here.
       int id = item.getItemId();
       //noinspection SimplifiableIfStatement
       if (id == R.id.nav_account) {
           // The nav_account action bar item is consumed here with no action.
           return true;
       }

       return super.onOptionsItemSelected(item);
   }

   /**
    * Drawer ids are checked in order and at most one branch runs; an id with no branch only closes
    * the drawer.
    */
   @SuppressWarnings("StatementWithEmptyBody")
   @Override
   public boolean onNavigationItemSelected(@NonNull MenuItem item) {
       // Handle navigation view item clicks here.
       int id = item.getItemId();

        if (id == R.id.nav_recharge){
            Intent i = new Intent(HomeDealer.this,Recharge.class);
            startActivity(i);
        }

        else if (id == R.id.nav_inbox){
            Intent i = new Intent(HomeDealer.this, Inbox.class);
            startActivity(i);
        }

        else if (id == R.id.nav_stock_transfer){
            Intent i = new Intent(HomeDealer.this, StockTransfer.class);
            startActivity(i);
        }

        else if (id == R.id.nav_downline_transfer_detail){
            Intent i = new Intent(HomeDealer.this, StockTransferHistory.class);
            startActivity(i);
        }

        else if (id == R.id.nav_userlist){
            Intent i = new Intent(HomeDealer.this, UserList.class);
            startActivity(i);
        }

        else if (id == R.id.nav_history){
            Intent i = new Intent(HomeDealer.this, ServiceHistory.class);
            startActivity(i);
        }

        else if (id == R.id.nav_trx_logs){
            Intent i = new Intent(HomeDealer.this, TransactionLog.class);
            startActivity(i);
        }

        else if (id == R.id.nav_stock_history){
            Intent i = new Intent(HomeDealer.this, TransferDetails.class);
            startActivity(i);
        }

        else if (id == R.id.nav_stock_logs){
            Intent i = new Intent(HomeDealer.this, AccountLog.class);
            startActivity(i);
        }

        else if (id == R.id.call_helpline){
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:+910000000000"));
            startActivity(i);
        }

        else if (id == R.id.whatsapp_chat){
            Uri uri = Uri.parse("smsto:" + "910000000000");
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            // setPackage limits the SENDTO intent to that one app instead of letting the user
            // choose an app.
            i.setPackage("com.whatsapp");
            startActivity(i);
        }

        else if (id == R.id.nav_account){
            Intent i = new Intent(HomeDealer.this, Profile.class);
            startActivity(i);
        }

        else if (id == R.id.nav_about_us){
            Intent i = new Intent(HomeDealer.this, AboutUs.class);
            startActivity(i);
        }

        else if (id == R.id.nav_logout){
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Confrimation")
                    .setMessage("Are You Sure You Want To LogOut?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserSessionManager session = new UserSessionManager(getApplicationContext());
                            // logoutUser runs whether or not checkLogin returns true; the true
                            // case also finishes this activity first.
                            if (session.checkLogin()){
                                finish();
                            }
                            session.logoutUser();

                        }
                    })
                    .setNegativeButton("No",null)
                    .show();
        }

      // The drawer closes after every selection, including logout, where the dialog stays shown
      // above the closed drawer.
      DrawerLayout drawer = findViewById(R.id.drawer_layout);
      drawer.closeDrawer(GravityCompat.START);
       // Returning true marks the tapped item as handled and selected.
       return true;
   }


   /**
    * The progress dialog shows first, then the session is checked, then the request is queued.
    * Both listeners close the dialog before updating the UI or reporting an error.
    */
   public void load(){
       final ProgressDialog pdLoading = new ProgressDialog(HomeDealer.this);
       pdLoading.setIcon(R.mipmap.ic_launcher_round);
       pdLoading.setTitle("Loading");
       pdLoading.setMessage(" Loading Please Wait....");
       // Cancelable lets the user dismiss the dialog with back; the request still runs and its
       // listeners still update the views.
       pdLoading.setCancelable(true);
       pdLoading.show();

       final UserSessionManager si = new UserSessionManager(getApplicationContext());
       // When checkLogin returns true, the activity finishes before any request is made, and the
       // dialog is cancelled so it is not left on screen.
       if (si.checkLogin()){
           pdLoading.cancel();
           finish();
           return;
       }
       // The name and password saved in the session become the credentials sent to UserRequest.
       HashMap<String, String> userDetails = si.getUserDetails();
       // username
       final String username = userDetails.get("name");
       final String password = userDetails.get("password");

       // The views are looked up once and held in final locals so the anonymous listeners can
       // write to them when the reply arrives.
       final TextView tvUsername = findViewById(R.id.tv_username);
       final TextView Username = findViewById(R.id.tv_name);
       final TextView Username2 = findViewById(R.id.tv_name2);
       final TextView Balance = findViewById(R.id.tv_balance);
       final TextView Balance2 = findViewById(R.id.tv_balance2);
       final TextView Kode = findViewById(R.id.tv_kode);
       final TextView message = findViewById(R.id.tv_message);
       final TextView successamt = findViewById(R.id.tv_samount);
       final TextView failamt = findViewById(R.id.tv_failamount);
       final TextView Text = findViewById(R.id.text);
       final TextView Text2 = findViewById(R.id.text2);
       final TextView Text3 = findViewById(R.id.text3);


       Response.Listener<String> responseListener = new Response.Listener<String>() {
           @Override
           public void onResponse(String response) {
               try {
                   JSONObject jsonResponse = new JSONObject(response);
                   // A missing or non-boolean "success" throws JSONException and lands in the
                   // catch below.
                   boolean success = jsonResponse.getBoolean("success");
                   if (success) {
                       String name = jsonResponse.getString("name");
                       String kode = jsonResponse.getString("kode");
                       // getDouble needs a numeric or numeric-string value; a missing key throws
                       // JSONException.
                       double balance = jsonResponse.getDouble("balance");
                       String type = jsonResponse.getString("type");
                       double SuccessAmt = jsonResponse.getDouble("SuccessAmt");
                       double FailAmt = jsonResponse.getDouble("FailAmt");

                       // The stored username is shown with a "+91" prefix.
                       tvUsername.setText("+91"+username);
                       Username.setText(name);
                       Username2.setText(name);
                       // "%.2f" rounds to two decimals in the default locale, so a balance of
                       // 1234.5 shows as "₹ 1234.50".
                       Balance.setText("₹ " + String.format("%.2f", balance));
                       Balance2.setText("Rs. " + String.format("%.2f", balance));
                       Kode.setText("UID No: " + kode);
                       message.setText("");
                       successamt.setText("Rs. " + String.format("%.2f", SuccessAmt));
                       failamt.setText("Rs. " + String.format("%.2f", FailAmt));
                       Text.setText("Account Balance");
                       Text2.setText("Today Succes");
                       Text3.setText("Today Failed");


                       // The session is saved again with the same username and password plus the
                       // account type from the reply.
                       si.createUserLoginSession(username, password, type);

                       pdLoading.cancel();
                   } else {
                       pdLoading.cancel();
                       // A reply whose "success" is false is reported as bad credentials, and the
                       // summary views keep their old text.
                       Toast.makeText(getApplicationContext(), "Sorry Username Or Password Is Incorrect", Toast.LENGTH_LONG).show();
                   }
               } catch (JSONException e) {
                   pdLoading.cancel();
                   // Any missing or malformed field in a successful reply aborts all the view
                   // updates, and the exception text is shown in a toast.
                   Toast.makeText(getApplicationContext(), "message=" + e, Toast.LENGTH_LONG).show();
               }
           }
       };

       // Runs when Volley reports a failed request, such as no connection, a timeout or an HTTP
       // error status.
       Response.ErrorListener errorListener = new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               pdLoading.cancel();
               new AlertDialog.Builder(HomeDealer.this)
                       .setIcon(android.R.drawable.ic_dialog_info)
                       .setTitle("Error")
                       .setMessage("Some Error Happen While Loading Account Deatils")
                       .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // Retry starts the whole load again, with a new progress dialog.
                               load();
                           }
                       })
                       .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // Exit repeats the logout steps of the drawer's logout item.
                               UserSessionManager session = new UserSessionManager(getApplicationContext());
                               if (session.checkLogin()){
                                   finish();
                               }
                               session.logoutUser();
                           }
                       })
                       .show();
           }
       };

       UserRequest userRequest = new UserRequest(username, password, responseListener, errorListener);
       // One Volley queue serves every call to load, including each retry.
       if (queue == null) queue = Volley.newRequestQueue(HomeDealer.this);
       // Volley sends the request off the main thread and delivers the reply to one of the
       // listeners above on the main thread.
       queue.add(userRequest);
   }

}
