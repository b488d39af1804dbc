/*
 * Binds the Banner model to a Realm table named "class_Banner" with two nullable string columns,
 * cover and hostel_uuid. initTable creates that table and validateTable checks an existing one,
 * returning a BannerColumnInfo whose column indices every proxy accessor then uses to read and
 * write its row. The static factories fill Banner objects from a JSONObject, a streaming
 * JsonReader or another Banner. createDetachedCopy goes the other way, producing a plain Banner
 * with a depth-limited cache. equals and hashCode identify a proxy by Realm path, table name and
 * row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brimevio.hostel.entity.realm.Banner;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRealmProxy extends Banner implements RealmObjectProxy {

    /**
     * Kept in the same order as the columns that initTable adds; wrapped as unmodifiable so
     * callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("cover");
        fieldNames.add("hostel_uuid");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Resolved column positions; every getter and setter indexes the row through these rather than
     * by column name.
     */
    private final BannerColumnInfo columnInfo;

    BannerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BannerColumnInfo) columnInfo;
    }

    @Override
    public String getCover() {
        // Validity is checked before each row access; realm and row are inherited fields, not
        // declared here.
        realm.checkIfValid();
        return row.getString(columnInfo.coverIndex);
    }

    @Override
    public void setCover(String value) {
        realm.checkIfValid();
        // A null value is stored through setNull instead of setString; both columns are created
        // nullable, so null is a legal stored state.
        if (value == null) {
            row.setNull(columnInfo.coverIndex);
            return;
        }
        row.setString(columnInfo.coverIndex, value);
    }

    @Override
    public String getHostel_uuid() {
        realm.checkIfValid();
        return row.getString(columnInfo.hostel_uuidIndex);
    }

    @Override
    public void setHostel_uuid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hostel_uuidIndex);
            return;
        }
        row.setString(columnInfo.hostel_uuidIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Only a missing table gets the columns added, so calling this again on an existing file
        // returns the table unchanged.
        if (!transaction.hasTable("class_Banner")) {
            Table table = transaction.getTable("class_Banner");
            table.addColumn(RealmFieldType.STRING, "cover", true);
            table.addColumn(RealmFieldType.STRING, "hostel_uuid", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Banner");
    }

    public static BannerColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Banner")) {
            Table table = transaction.getTable("class_Banner");
            // Column count is checked first, so for the loop below 2 is also the exact number of
            // columns present.
            if (table.getColumnCount() != 2) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Builds a name-to-type map so each field is then checked by name, independent of
            // where its column sits.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            final BannerColumnInfo columnInfo = new BannerColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("cover")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("cover") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cover' in existing Realm file.");
            }
            // Both fields must be nullable in the file, matching the true flag passed to addColumn
            // in initTable; a non-nullable column demands migration.
            if (!table.isColumnNullable(columnInfo.coverIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cover' is required. Either set @Required to field 'cover' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }

            if (!columnTypes.containsKey("hostel_uuid")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hostel_uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("hostel_uuid") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hostel_uuid' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.hostel_uuidIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hostel_uuid' is required. Either set @Required to field 'hostel_uuid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            return columnInfo;
        } else {
            // A missing table is reported as a migration case rather than created here; creation
            // is initTable's job.
            throw new RealmMigrationNeededException(transaction.getPath(), "The Banner class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_Banner";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new row is created on every call and the update flag is not read. A key absent from the
     * JSON leaves that field unset, while an explicit JSON null stores null; for example
     * {"cover":null} sets cover to null and leaves hostel_uuid untouched.
     */
    public static Banner createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Banner obj = realm.createObject(Banner.class);
        if (json.has("cover")) {
            if (json.isNull("cover")) {
                obj.setCover(null);
            } else {
                obj.setCover(json.getString("cover"));
            }
        }
        if (json.has("hostel_uuid")) {
            if (json.isNull("hostel_uuid")) {
                obj.setHostel_uuid(null);
            } else {
                obj.setHostel_uuid(json.getString("hostel_uuid"));
            }
        }
        return obj;
    }

    public static Banner createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Banner obj = realm.createObject(Banner.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are matched by exact name; any other key is skipped so the reader stays
            // positioned at the next name.
            String name = reader.nextName();
            if (name.equals("cover")) {
                // A JSON null token must still be consumed with skipValue before the field is set,
                // or the next nextName would fail on the unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCover(null);
                } else {
                    obj.setCover(reader.nextString());
                }
            } else if (name.equals("hostel_uuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHostel_uuid(null);
                } else {
                    obj.setHostel_uuid(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Banner copyOrUpdate(Realm realm, Banner object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already belonging to a Realm at the same path is returned as-is; a standalone
        // object has a null realm and always falls through to copy.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Banner copy(Realm realm, Banner newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Banner realmObject = realm.createObject(Banner.class);
        // The source-to-copy mapping is recorded before the fields are filled, so a caller working
        // through related objects can find this copy in the cache.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCover(newObject.getCover());
        realmObject.setHostel_uuid(newObject.getHostel_uuid());
        return realmObject;
    }

    @SuppressWarnings("unchecked")
    public static Banner createDetachedCopy(Banner realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        Banner standaloneObject;
        // Depth past the limit yields null; with maxDepth 0 the top object at depth 0 is copied
        // while anything at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<Banner> cachedObject = (RealmObjectProxy.CacheData<Banner>) (RealmObjectProxy.CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new Banner();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setCover(realmObject.getCover());
        standaloneObject.setHostel_uuid(realmObject.getHostel_uuid());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object has no row to read, so a fixed string is returned instead of calling
        // the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Banner = [");
        stringBuilder.append("{cover:");
        stringBuilder.append(getCover() != null ? getCover() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hostel_uuid:");
        stringBuilder.append(getHostel_uuid() != null ? getHostel_uuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XORing its high and low halves; for index
        // 5 the high half is zero, so 5 is added after the two string hashes.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a plain Banner never equals a proxy, even with identical
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        BannerRealmProxy aBanner = (BannerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBanner.realm.getPath();
        // Path, table name and row index are compared, the same three values hashCode combines, so
        // equal proxies hash alike.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBanner.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aBanner.row.getIndex()) return false;

        return true;
    }

     static final class BannerColumnInfo extends ColumnInfo {

        public final long coverIndex;
        public final long hostel_uuidIndex;

        BannerColumnInfo(String path, Table table) {
            // The same name-to-index pairs stored in the fields are also registered by name
            // through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.coverIndex = getValidColumnIndex(path, table, "Banner", "cover");
            indicesMap.put("cover", this.coverIndex);
            this.hostel_uuidIndex = getValidColumnIndex(path, table, "Banner", "hostel_uuid");
            indicesMap.put("hostel_uuid", this.hostel_uuidIndex);

            setIndicesMap(indicesMap);
        }
    }
}
