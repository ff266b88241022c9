/*
 * Tests the utility classes: DBTool building an SQLite table from a class's fields, FileRWUtil
 * text files under external storage, GetPhoneInfo device identifiers, and the serialization
 * reference program. Each database test makes its own helper through DBTool.createDBHelper with a
 * table from asDBTable. The phone tests share phone(), which sets identifiers containing lowercase
 * letters so the upper-casing can be seen.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.example.linqishipin_dajishi.Package_Utils.DBTool;
import com.example.linqishipin_dajishi.Package_Utils.FileRWUtil;
import com.example.linqishipin_dajishi.Package_Utils.GetPhoneInfo;
import com.example.linqishipin_dajishi.Package_Utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Table class whose int id becomes the autoincrement primary key; name and count become
     * columns.
     */
    public static class Item {
        public int id;
        public String name = "";
        public int count;
    }

    /**
     * Mixed-case field names and a double, to check that column names and double values
     * round-trip.
     */
    public static class Goods {
        public int id;
        public String ShangPinName = "";
        public double JiaGe;
    }

    /**
     * Lacks an id field, so DBTool refuses it as a table and as an object to set or remove.
     */
    public static class NoId {
        public String name = "";
    }

    /**
     * Builds a shop database at version 1 with the Item table; each call creates its own helper
     * object.
     */
    private static DBTool db() {
        return DBTool.createDBHelper(RuntimeEnvironment.getApplication(), "shop", DBTool.DBTable.asDBTable(Item.class), 1);
    }

    /**
     * Leaves out id so the table assigns it.
     */
    private static ContentValues row(String name, int count) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("count", count);
        return v;
    }

    @Test
    public void databaseTableFromClass() {
        Application app = RuntimeEnvironment.getApplication();
        // add returns the helper, so rows chain; the two rows get ids 1 and 2 in insertion order.
        DBTool db = db().add(row("apple", 3)).add(row("pear", 5));
        Item apple = db.get(1, Item.class);
        assertEquals("apple", apple.name);
        assertEquals(3, apple.count);
        apple.count = 7;
        // set finds the row by the object's id and writes its fields back.
        db.set(apple);
        assertEquals(7, db.get(1, Item.class).count);
        // Each name is joined with its id to check values and order in one list.
        List<String> names = db.getAll(Item.class).stream().map(i -> i.name + i.id).collect(Collectors.toList());
        assertEquals(List.of("apple1", "pear2"), names);
        // Rows can be removed by object or by id; both leave the table empty.
        db.remove(apple);
        assertNull(db.get(1, Item.class));
        db.remove(2);
        assertTrue(db.getAll(Item.class).isEmpty());
        assertTrue(app.getDatabasePath("shop.db").exists());
        // After clear, a new row gets id 1 again, so the id count starts over.
        db.clear();
        assertEquals(1, db.add(row("fig", 1)).getAll(Item.class).getFirst().id);
    }

    @Test // Mixed-case columns, doubles and null fields come back as they were set
    public void databaseKeepsValues() {
        DBTool db = DBTool.createDBHelper(RuntimeEnvironment.getApplication(), "goods", DBTool.DBTable.asDBTable(Goods.class), 1);
        ContentValues v = new ContentValues();
        v.put("ShangPinName", "milk");
        // 12.34 comes back exactly equal, with zero tolerance.
        v.put("JiaGe", 12.34);
        Goods milk = db.add(v).get(1, Goods.class);
        assertEquals("milk", milk.ShangPinName);
        assertEquals(12.34, milk.JiaGe, 0);
        milk.ShangPinName = null;
        // Setting a field to null stores null, not an empty string.
        assertNull(db.set(milk).get(1, Goods.class).ShangPinName);
    }

    @Test // A class, an object to set or to remove without an int id is refused
    public void databaseNeedsId() {
        DBTool db = db();
        // All three refusals are NullPointerExceptions told apart by message.
        assertEquals("数据库类需要一个id",
                assertThrows(NullPointerException.class, () -> DBTool.DBTable.asDBTable(NoId.class)).getMessage());
        assertEquals("无 id 信息", assertThrows(NullPointerException.class, () -> db.set(new NoId())).getMessage());
        assertEquals("传入的类必须要有 id", assertThrows(NullPointerException.class, () -> db.remove(new NoId())).getMessage());
        // Every field but id, the int count included, becomes varchar(20).
        assertEquals("id integer primary key autoincrement,name varchar(20),count varchar(20)",
                DBTool.DBTable.asDBTable(Item.class).asSql());
    }

    @Test
    public void textFileWriteAndRead() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file lands as CaChe/note.txt under the external storage directory.
        FileRWUtil.WriteTxtFile("note", "临期食品");
        assertEquals("临期食品", FileRWUtil.ReadTextFile("note"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CaChe/note.txt").exists());
    }

    @Test // Overwrite, line breaks kept, missing file, no storage
    public void textFileRules() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileRWUtil.WriteTxtFile("note", "first");
        // A second write replaces the first text rather than adding to it, and the line break
        // survives.
        FileRWUtil.WriteTxtFile("note", "a\nb");
        assertEquals("a\nb", FileRWUtil.ReadTextFile("note"));
        // A missing file reads as an empty string.
        assertEquals("", FileRWUtil.ReadTextFile("missing"));
        // With storage removed, the write is dropped and a read gives null; once mounted again the
        // earlier text is still there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileRWUtil.WriteTxtFile("note", "lost");
        assertNull(FileRWUtil.ReadTextFile("note"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("a\nb", FileRWUtil.ReadTextFile("note"));
    }

    private static ShadowTelephonyManager phone(int type) {
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted before the identifiers are set and read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setPhoneType(type);
        // Identifiers contain lowercase letters so the upper-casing is visible in the results.
        tm.setImei("86012345678901a");
        tm.setMeid("a0000012345678");
        tm.setSimSerialNumber("8986ab");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c0ffee");
        return tm;
    }

    @Test
    public void deviceIdentity() throws Exception {
        phone(TelephonyManager.PHONE_TYPE_GSM);
        Application app = RuntimeEnvironment.getApplication();
        // The full string joins device id, SIM serial, Build.SERIAL and ANDROID_ID with &, each
        // upper-cased: 86012345678901a becomes 86012345678901A.
        String id = "86012345678901A&8986AB&" + Build.SERIAL.toUpperCase() + "&C0FFEE";
        GetPhoneInfo info = new GetPhoneInfo();
        Map<String, String> m = info.getPhoenInfo_HashMap(app);
        assertEquals("86012345678901A", m.get("DerviceID"));
        assertEquals("8986AB", m.get("SimSerialNumber"));
        assertEquals(Build.SERIAL.toUpperCase(), m.get("SerialNumber"));
        assertEquals("C0FFEE", m.get("ANDROID_ID"));
        assertEquals(id, info.getPhoenInfo_String(app));
        // The MD5 form is the upper-case MD5 of that same joined string.
        assertEquals(MD5.stringToMD5_Upper(id), info.getPhoenInfo_String_MD5(app));
    }

    @Test // CDMA gives the MEID; other phone types give no device id
    public void deviceIdentityRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On CDMA the device id is the MEID, upper-cased.
        ShadowTelephonyManager tm = phone(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("A0000012345678", new GetPhoneInfo().getPhoenInfo_HashMap(app).get("DerviceID"));
        // A SIP phone gives an empty device id.
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_SIP);
        assertEquals("", new GetPhoneInfo().getPhoenInfo_HashMap(app).get("DerviceID"));
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // Null IMEI and SIM serial come back as empty strings, not null.
        tm.setImei(null);
        tm.setSimSerialNumber(null);
        Map<String, String> m = new GetPhoneInfo().getPhoenInfo_HashMap(app);
        assertEquals("", m.get("DerviceID"));
        assertEquals("", m.get("SimSerialNumber"));
    }

    @Test
    public void serializationReferenceProgram() throws Exception {
        File root = new File("C:");
        File file = new File("C://Users//Administrator//Desktop//b.txt");
        PrintStream out = System.out;
        // Output printed by the program is captured as UTF-8 to compare it with the file.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            file.getParentFile().mkdirs();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            // The program writes the map's text to b.txt and prints it after a fixed prefix.
            XuLieHua_Yu_FanXuLieHua_CanKao_WenJian.main(new String[0]);
            String text = new String(Files.readAllBytes(file.toPath()));
            // A HashMap with the same two entries gives the same toString text, entry order
            // included.
            Map<String, Object> map = new HashMap<>();
            map.put("name", "张三");
            map.put("age", 11);
            assertEquals(map.toString(), text);
            assertEquals("序列号后" + text, printed.toString("UTF-8").trim());
        } finally {
            // System.out is restored even when an assertion fails, so later tests print normally.
            System.setOut(out);
            try (Stream<Path> s = Files.walk(root.toPath())) {
                // Reverse path order lists children before their parent, so each directory is
                // already empty when it is deleted.
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
