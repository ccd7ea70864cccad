/*
 * Runs the main screen. It holds a tabbed vault pager, a navigation drawer, a password generator
 * with a copy button, a random-PIN switch saved to LoginPrefs, and a QR panel that slides in from
 * the right. Entries are shared by turning them into Gson JSON shown as a QR bitmap. Scanned codes
 * come back through onActivityResult: a JSON array goes to ImportActivity, and anything else is
 * parsed as one entry. That entry is merged into the Paper list stored under "cc", "login" or
 * "notes", sorted by title and written back. The flags qrAnimating and qrShown coordinate
 * showQrCode, hideQrCode and the back button, and onCreate must assign every view before any
 * handler here runs.
 */
package torrira.app.rpass;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.torrira.reniepasswordmanager.R;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;

import torrira.app.rpass.barcode.BarcodeCaptureActivity;
import torrira.app.rpass.login.LoginPrefs;
import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.model.Label;
import torrira.app.rpass.model.Login;
import torrira.app.rpass.model.Note;
import torrira.app.rpass.util.ActivityUtils;
import torrira.app.rpass.util.QrDimens;
import torrira.app.rpass.vault.MainPagerAdapter;

import io.paperdb.Paper;

import net.glxn.qrgen.android.QRCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    ImageView copyButton;

    private DrawerLayout drawerLayout;
    Toolbar toolbar;
    SwitchCompat randomPinToggle;
    ViewGroup pinContainer;
    ViewGroup rateContainer;
    ViewGroup passwordContainer;
    ImageView generateButton;
    TextView passwordText;
    AlertDialog addDialog;
    RecyclerView addList;
    AddItemAdapter addAdapter;
    ViewPager homePager;
    /**
     * qrShown turns true only when the slide-in has finished. qrAnimating makes show or hide calls
     * made mid-slide do nothing.
     */
    boolean qrShown = false;
    boolean qrAnimating = false;

    /**
     * Fades the view to half opacity over 200 ms, swaps the text when that ends, then fades back
     * to full over 400 ms. The old text stays readable during the first 200 ms.
     */
    private void animateTextChange(final TextView txt, final String newText) {
        txt.animate().alpha(0.5f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                txt.setText(newText);
                txt.animate().alpha(1f).setDuration(400).start();
            }
        }).start();
    }

    /**
     * Example: {"type":"CC",...} passes only the first check, because equalsIgnoreCase ignores
     * case. The stored "cc" list is read, the parsed card is appended, and saveImportedEntries
     * gets that list, two nulls and a total of 1.
     */
    private void importEntriesFromJson(String json) {

        ArrayList<CreditCard> ccList = new ArrayList<>();
        ArrayList<Login> loginList = new ArrayList<>();
        ArrayList<Note> noteList = new ArrayList<>();

        Label label = null;
        try {
            label = new Gson().fromJson(json, Label.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Text that is no JSON object, or a null type, makes equalsIgnoreCase throw inside each
        // try below. The exception is only logged, so nothing is saved and total is 0.
        String itemType = label == null ? null : label.type;

        // Stays null unless the type matched, so saveImportedEntries leaves that Paper key
        // untouched.
        ArrayList<CreditCard> ccs = null;
        try {
            if(itemType.equalsIgnoreCase("cc")){
                // The default empty list is returned when nothing is stored yet, so the first
                // import of a type creates its list.
                ccs = Paper.book().read("cc", new ArrayList<CreditCard>());
                CreditCard cc = new Gson().fromJson(json, CreditCard.class);
                ccs.add(cc);
                ccList.add(cc);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<Login> logins = null;
        try {

            if(itemType.equalsIgnoreCase("email")){
                logins = Paper.book().read("login", new ArrayList<Login>());
                Login login = new Gson().fromJson(json, Login.class);
                logins.add(login);
                loginList.add(login);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        ArrayList<Note> notes = null;
        try {
            if(itemType.equalsIgnoreCase("note")){
                notes = Paper.book().read("notes", new ArrayList<Note>());
                Note note = new Gson().fromJson(json, Note.class);
                notes.add(note);
                noteList.add(note);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // ccs, logins and notes hold the full stored lists plus the new entry. The three small
        // lists only count new entries, and at most one type can match, so total is 0 or 1.
        saveImportedEntries(ccs, logins, notes, ccList.size() + loginList.size() + noteList.size());

    }

    private void setupHomePager(){
        homePager = (ViewPager)findViewById(R.id.home_pager);
        // Keeps up to five pages on each side of the current one alive instead of destroying their
        // fragments.
        homePager.setOffscreenPageLimit(5);
        MainPagerAdapter vaultPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), false);
        homePager.setAdapter(vaultPagerAdapter);
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(homePager);
        homePager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                homePager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    ImageView qrImage;
    ImageView closeQrButton;
    ViewGroup qrContainer;

    /**
     * Tags the scanner launch so onActivityResult can tell its result apart.
     */
    int barcodeRequestCode = 100;

    private void generatePassword(){
        String password = PasswordGenerator.generateRandomPassword();
        // Updates the screen only through the fade, so the new value lands in passwordText after
        // 200 ms.
        animateTextChange(passwordText, password);
    }

    private void copyPasswordToClipboard(){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies what the TextView holds right now. A tap within 200 ms of generating a new
        // password still copies the previous one.
        ClipData clip = ClipData.newPlainText("password", passwordText.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, getString(R.string.password_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the card as JSON in a QR code; nothing is stored here.
     */
    public void showCreditCardQr(CreditCard cc){

        String qrContent = new Gson().toJson(cc);

        showQrCode(qrContent);
    }

    /**
     * Same flow as showCreditCardQr, for a login.
     */
    public void showLoginQr(Login login){

        String qrContent = new Gson().toJson(login);

        showQrCode(qrContent);

    }

    /**
     * Same flow as showCreditCardQr, for a note.
     */
    public void showNoteQr(Note note){

        String qrContent = new Gson().toJson(note);

        showQrCode(qrContent);

    }

    /**
     * Each call is ignored while a slide is running. The container is placed at
     * QrDimens.screenWidth, off the right edge, then moved to x = 0 over 300 ms. initQrViews must
     * have run first, because it assigns qrImage and qrContainer.
     */
    public void showQrCode(String content){

        if(!qrAnimating) {

            qrAnimating = true;
            Bitmap qrBitmap = QRCode.from(content).withCharset("UTF-8").bitmap();

            qrImage.setImageBitmap(qrBitmap);
            qrContainer.setX(QrDimens.screenWidth);
            qrContainer.animate().x(0).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    qrAnimating = false;
                    qrShown = true;
                }
            }).start();
            qrContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each list that is non-empty is sorted by title, ignoring case, and overwrites its whole
     * Paper key; null or empty lists are skipped. total only chooses the toast text.
     */
    public void saveImportedEntries(ArrayList<CreditCard> ccs, ArrayList<Login> logins, ArrayList<Note> notes, int total){

        if(ccs != null && ccs.size() > 0){

            Collections.sort(ccs, new Comparator<CreditCard>() {
                @Override
                public int compare(CreditCard o1, CreditCard o2) {
                    return o1.title.compareToIgnoreCase(o2.title);
                }
            });

            Paper.book().write("cc", ccs);
        }

        if(logins != null && logins.size() > 0){

            Collections.sort(logins, new Comparator<Login>() {
                @Override
                public int compare(Login o1, Login o2) {
                    return o1.title.compareToIgnoreCase(o2.title);
                }
            });

            Paper.book().write("login", logins);
        }

        if(notes != null && notes.size() > 0){

            Collections.sort(notes, new Comparator<Note>() {
                @Override
                public int compare(Note o1, Note o2) {
                    return o1.title.compareToIgnoreCase(o2.title);
                }
            });

            Paper.book().write("notes", notes);
        }

        // A total of 0 means the entry could not be read; 1 gets the singular wording.
        if(total > 1){
            Toast.makeText(MainActivity.this, total + " entries successfully imported!", Toast.LENGTH_LONG ).show();
        }else if(total == 0){
            Toast.makeText(MainActivity.this, "Nothing could be imported from this code.", Toast.LENGTH_LONG ).show();
        }else {
            Toast.makeText(MainActivity.this, total + " entry successfully imported!", Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        if(itemId == R.id.nav_export){
            startActivity(new Intent(this, ExportActivity.class));
        }
        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds and shows a new dialog on each call and replaces addDialog, so dismissAddDialog
     * closes the most recent one.
     */
    public void showAddDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                this, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add, null);
        dialogBuilder.setView(view);

        dialogBuilder.setTitle("Add New");

        addDialog = dialogBuilder.create();
        addDialog.show();

        addList = (RecyclerView)view.findViewById(R.id.rv_add_list);
        ArrayList<String> titles = new ArrayList<>();
        titles.addAll(Arrays.asList(ItemTypes.pageTitles));
        // Dropping "Home" leaves Credit Card, Email / Login and Note at positions 0, 1 and 2, the
        // order AddItemAdapter switches on.
        titles.remove(0);

        addAdapter = new AddItemAdapter(this, titles);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        addList.setLayoutManager(llm);

        addList.setItemAnimator(new DefaultItemAnimator());
        addList.setAdapter(addAdapter);

        addAdapter.notifyDataSetChanged();

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

    }

    /**
     * Needs showAddDialog to have run at least once; otherwise addDialog is null.
     */
    public void dismissAddDialog(){
        addDialog.dismiss();
    }

    public void initQrViews(){
        closeQrButton = (ImageView)findViewById(R.id.close_qr);

        qrContainer = (ViewGroup)findViewById(R.id.ivQRContainer);
        qrImage = (ImageView)findViewById(R.id.ivQR);

        closeQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideQrCode();
            }
        });

    }

    /**
     * Slides the panel back off the right edge over 300 ms, mirroring showQrCode, and is ignored
     * while a slide is running.
     */
    public void hideQrCode(){
        if(!qrAnimating) {
            qrAnimating = true;
            qrContainer.animate().x(QrDimens.screenWidth).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The panel is hidden only when the slide ends, so it stays visible while
                    // moving out.
                    qrContainer.setVisibility(View.GONE);
                    qrAnimating = false;
                    qrShown = false;
                }
            }).start();
        }
    }

    public void rateApp(){
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when nothing handles the market: link, so
        // the launch is skipped if no app resolves it.
        if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
            startActivity(goToMarket);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful scan that carries data is used; a cancelled or failed scan is ignored
        // without a message.
        if(requestCode == barcodeRequestCode){

            if(resultCode == CommonStatusCodes.SUCCESS && data != null){

                Barcode barcode = data.getParcelableExtra("Barcode");
                String json = barcode.rawValue;

                // A list of notes, as the export's QR codes hold, goes to the import screen.
                if(json.trim().startsWith("[")){
                    startActivity(new Intent(this, ImportActivity.class).putExtra("data", json));
                }else {
                    importEntriesFromJson(json);
                }
            }
        }else if(resultCode == AddItemAdapter.requestCode){
            // Reached when the result code equals AddItemAdapter.requestCode (200). The "add"
            // extra ("note", "login" or "cc") picks the tab to show.
            final String addType = data.getStringExtra("add");

            // The page change is delayed by 750 ms. Pager indices 3, 2 and 1 follow
            // ItemTypes.pageTitles, where index 0 is Home.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(addType.equalsIgnoreCase("note")) {
                        homePager.setCurrentItem(3, true);
                    }else if(addType.equalsIgnoreCase("login")) {
                        homePager.setCurrentItem(2, true);
                    }else if(addType.equalsIgnoreCase("cc")) {
                        homePager.setCurrentItem(1, true);
                    }
                }
            }, 750);

        }
        else {
            // Other results go to the superclass so fragments can still receive theirs.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then an open QR panel, and only then leaves the screen.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }else if(qrShown){
            hideQrCode();
        }
        else {
            super.onBackPressed();
            // Plays the custom exit animation in place of the default one.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActivityUtils.applyTheme(this);

        toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);


        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ((NavigationView)findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Runs before setupHomePager and initQrViews so QrDimens values exist before any QR slide
        // uses QrDimens.screenWidth.
        QrDimens.init(this);

        setupHomePager();
        initQrViews();

        randomPinToggle = (SwitchCompat)findViewById(R.id.toggleRandomPin);
        pinContainer = (ViewGroup)findViewById(R.id.pinContainer);
        rateContainer = (ViewGroup)findViewById(R.id.rateContainer);
        passwordContainer = (ViewGroup)findViewById(R.id.passwordContainer);
        generateButton = (ImageView)findViewById(R.id.ivGenerate);
        copyButton = (ImageView)findViewById(R.id.ivCopy);
        passwordText = (TextView)findViewById(R.id.txtPasswordGenerated);

        // The switch is set before its listener is attached, so loading the saved value does not
        // write it straight back.
        if(LoginPrefs.isRandomPin()){
            randomPinToggle.setChecked(true);
        }else {
            randomPinToggle.setChecked(false);
        }

        // Tapping the row flips the switch, which fires the listener below and saves the new
        // state.
        pinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(randomPinToggle.isChecked()){
                    randomPinToggle.setChecked(false);
                }else {
                    randomPinToggle.setChecked(true);
                }
            }
        });

        randomPinToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginPrefs.setRandomPin(isChecked);
            }
        });

        rateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });


        // Fills the field as soon as the screen opens; it needs passwordText assigned above.
        generatePassword();
        passwordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePassword();
            }
        });

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePassword();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPasswordToClipboard();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Add returns true at once. Scan and logout fall through to the superclass result.
        if(id == R.id.action_add){

            showAddDialog();

            return true;
        }else if(id == R.id.action_import_export){
            Intent intent = new Intent(MainActivity.this, BarcodeCaptureActivity.class);
            startActivityForResult(intent, barcodeRequestCode);
        }else if(id == R.id.action_logout){
            // Logout reuses back handling, so an open drawer or QR panel closes first and the
            // screen stays.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
