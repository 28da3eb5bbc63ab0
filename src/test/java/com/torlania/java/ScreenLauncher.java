package com.torlania.java;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlania.java.models.ModelProgress;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.course.ModelQuiz;
import com.torlania.java.models.language.ModelLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.torlania.java.common.utils.AppSession;
import com.torlania.java.modules.home.MainActivity;

import io.realm.Realm;
import server.StandInServer;

/**
 * Starts one screen the way Android does (README): the Application first, then the home screen,
 * which loads the server's pro extras, then the Activity from it with its intent extras; prints the texts that it shows and writes a PNG of it.
 * -Dscreen=FullScreenViewActivity (or a full class name), -Dextras="imageUrl={server}files/a.png;isGif:bool=false",
 * -Dfiles="a.png=/path/to/a.png" (served by the stand-in server), -Dpng=target/screen.png.
 * "{server}" in an extra is the stand-in server's base URL. -Dstore=data.json puts its "languages",
 * "courses", "quizzes" and "progress" in the local store; -Dprefs="user.data={...};offline.enabled:bool=true" sets session values
 * (never the pro state, which only a purchase gives).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer().start();
        AppSession.getPreferences().edit().putString("base.url", server.baseUrl()).apply();
        for (String file : System.getProperty("files", "").split(";")) {
            if (!file.isEmpty()) {
                String[] pair = file.split("=", 2);
                server.putFile(pair[0], Files.readAllBytes(Path.of(pair[1])));
            }
        }
        seedStore(System.getProperty("store", ""));
        for (String pref : System.getProperty("prefs", "").split(";")) {
            if (!pref.isEmpty()) {
                String[] pair = pref.split("=", 2);
                if (List.of("premium", "pro.status").contains(pair[0].split(":")[0])) {
                    throw new IllegalArgumentException(pair[0] + ": the pro state comes only from a purchase");
                }
                if (pair[0].endsWith(":bool")) {
                    AppSession.getPreferences().edit().putBoolean(pair[0].split(":")[0], Boolean.parseBoolean(pair[1])).apply();
                } else {
                    AppSession.getPreferences().edit().putString(pair[0], pair[1]).apply();
                }
            }
        }
        String screen = System.getProperty("screen", "FullScreenViewActivity");
        Class<? extends Activity> type = findScreen(screen);
        // A phone with the Play Store app (the billing stand-in still takes no payment).
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // The app as a user opens it: the home screen loads, then the asked screen opens from it.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestImages.waitFor(() -> server.calls().contains("GET pro/extras"));
        TestImages.settle(500);
        Intent intent = new Intent(home, type);
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (!extra.isEmpty()) {
                putExtra(intent, extra.replace("{server}", server.baseUrl()));
            }
        }
        home.startActivity(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                shadowOf(home).getNextStartedActivity()).create();
        Activity activity = controller.get();
        if (activity.isFinishing()) {
            // Android does not start an activity that finished in onCreate.
            System.out.println("== " + type.getName() + " (finished)");
            server.stop();
            return;
        }
        controller.start().postCreate(null).resume().visible();
        TestImages.settle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + png);
        server.stop();
    }

    /** Puts the "languages", "courses", "quizzes" and "progress" of a JSON file in the local store. */
    private static void seedStore(String file) throws Exception {
        if (file.isEmpty()) {
            return;
        }
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
        Map<String, Class<?>> types = Map.of("languages", ModelLanguage.class, "courses", ModelCourse.class,
                "quizzes", ModelQuiz.class, "progress", ModelProgress.class);
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        realm.beginTransaction();
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            if (data.has(type.getKey())) {
                for (JsonElement item : data.getAsJsonArray(type.getKey())) {
                    realm.insertOrUpdate(new Gson().fromJson(item, type.getValue()));
                }
            }
        }
        realm.commitTransaction();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> findScreen(String screen) throws ClassNotFoundException {
        if (screen.contains(".")) {
            return (Class<? extends Activity>) Class.forName(screen);
        }
        for (String pkg : new String[]{"course", "onboarding", "pro", "settings.profile", "certificate"}) {
            try {
                return (Class<? extends Activity>) Class.forName("com.torlania.java.modules." + pkg + "." + screen);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(screen);
    }

    /** key=value (a string), key:int=3, key:bool=true. */
    private static void putExtra(Intent intent, String extra) {
        String[] pair = extra.split("=", 2);
        String[] key = pair[0].split(":");
        String kind = key.length > 1 ? key[1] : "string";
        switch (kind) {
            case "int":
                intent.putExtra(key[0], Integer.parseInt(pair[1]));
                break;
            case "bool":
                intent.putExtra(key[0], Boolean.parseBoolean(pair[1]));
                break;
            default:
                intent.putExtra(key[0], pair[1]);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
