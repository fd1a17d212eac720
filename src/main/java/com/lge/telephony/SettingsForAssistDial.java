/*
 * Builds a fixed table of country dialing data and bulk-inserts it, one row per country, into the
 * assist_dial table of the settings content provider. Each public entry point first rebuilds the
 * static table through initCountryOriginDataTable. It then copies each LGReferenceCountry into a
 * ContentValues under fixed column keys and hands the whole array to ContentResolver.bulkInsert.
 * The two entry points differ only in the area column: one writes the literal "000", the other
 * writes a caller-supplied operator string. The table is shared static state that every call
 * replaces, so callers need no separate setup step before inserting.
 */
package com.lge.telephony;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.lge.internal.R;

/**
 * Holder for the assist-dial settings constants and the nested loader type; it keeps no instance
 * state, and every member shown here is static.
 */
public class SettingsForAssistDial {

	/**
	 * Authority part of the content URI. CONTENT_URI is built by concatenating it, so changing
	 * this value redirects every insert made by both overloads to a different provider.
	 */
	public static final String AUTHORITY = "settings";

	/**
	 * Log tag shared with the nested class. The nested class can use it despite the private
	 * modifier because nested classes may read private members of their enclosing class.
	 */
	private static final String TAG = "SettingsForAssistDial";

	/**
	 * Column contract and loader for the assist_dial table. Implementing BaseColumns adds the
	 * standard _ID and _COUNT column-name constants. The inserts below never put an _ID value
	 * themselves, so any row id is left to the provider.
	 */
	public static final class AssistDial implements BaseColumns{

		public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/assist_dial");

		/**
		 * Country rows built by initCountryOriginDataTable. The field starts null and is replaced
		 * with a fresh array each time either public method runs. It is private and read only by
		 * those two methods, right after they rebuild it, so its contents between calls do not
		 * matter.
		 */
		private static LGReferenceCountry[] countryOriginDataTable;

		/**
		 * Writes every table row with the area column fixed to "000". The number of inserted rows
		 * equals the table length, and each row's values come from the LGReferenceCountry getters.
		 * Calling it again inserts the full set again; whether that adds duplicate rows or
		 * replaces existing ones depends on the provider behind CONTENT_URI.
		 */
		public static void initAssistDialCountryDetailList(ContentResolver resolver) {
			// Logs the same text as the two-argument overload, so this log line alone does not
			// show which entry point ran.
			Log.d(TAG, "initAssistDialCountryDetailList()");

			// Must run before the loop, because the loop reads countryOriginDataTable, which is
			// null until this call assigns it. The call also resolves every country name from
			// system resources, so the names reflect the system locale at this moment.
			initCountryOriginDataTable();

			// When the table is absent, nothing is built or inserted, and the method simply
			// returns after logging.
			if(countryOriginDataTable==null) {
				// Logs at error level only. The method returns void and throws nothing here, so
				// this log entry is the only trace a caller gets of the skipped insert.
				Log.e(TAG,"List is null");
			} else {
				// One ContentValues per table entry, so array slot i always describes table entry
				// i.
				int size = countryOriginDataTable.length;
				// Sized from the table, so adding or removing a table entry changes the insert
				// count with no other edit. An empty table would give a zero-length array, and
				// bulkInsert would receive no rows.
				ContentValues[] cv = new ContentValues[size];

				// Copies the rows in table order. The stored index comes from the row itself, not
				// from this loop counter, so the two values can differ (see the table below).
				for(int index=0 ; index<size ; index++) {
					// A new ContentValues object is needed for each slot. Reusing one object would
					// make every slot refer to the same values, and all inserted rows would then
					// carry the last country's data.
					cv[index] = new ContentValues();
					// countryindex holds the row's own index value. For example, the Montenegro
					// entry is reached at loop position 134 but stores 223 here.
					cv[index].put("countryindex", countryOriginDataTable[index].getIndex());
					// countryname is the string resolved when the table was last rebuilt. It stays
					// in that language even if the system locale changes before the row is read
					// back.
					cv[index].put("countryname", countryOriginDataTable[index].getCountryName());
					// mcc is stored as a single string and may list several codes separated by
					// commas; at table position 0 it is "310,311,312,313,314,315,316". No
					// splitting happens here, so readers of this column must handle the list form.
					cv[index].put("mcc", countryOriginDataTable[index].getMccCode());
					// countrycode is not unique across rows: "1" appears on many rows and "971" on
					// three. A lookup by this column alone can therefore return several countries.
					cv[index].put("countrycode", countryOriginDataTable[index].getCountryCode());
					// iddprefix is copied unchanged, and its length varies between rows, for
					// example "00", "011", "0015" or "00700". Consumers cannot assume a fixed
					// width.
					cv[index].put("iddprefix", countryOriginDataTable[index].getIddPrefix());
					// nddprefix is an empty string on many rows; for example, the Andorra row
					// passes "" while the Hungary row passes "06". ContentValues keeps the empty
					// string as a value, so the column holds "" rather than a null.
					cv[index].put("nddprefix", countryOriginDataTable[index].getNddPrefix());
					// nanp takes the row's own flag; every entry in the table passes either "1" or
					// "0" here.
					cv[index].put("nanp", countryOriginDataTable[index].getNanp());
					// Written as the literal "000" for every row, not read from the row's own area
					// value. The other overload puts its operator argument here instead.
					cv[index].put("area", "000");
					// Written as the string "10" for every row, independent of the length value
					// each table entry was built with.
					cv[index].put("length", "10");
				}
				// Checked only after all values are built. With a null resolver the prepared array
				// is discarded after logging, and nothing is inserted.
				if(resolver==null) {
					Log.e(TAG,"Resolver is null");
				} else {
					// Sends all rows to the provider in one call. The inserted-row count that
					// bulkInsert returns is ignored, and the method returns void either way.
					resolver.bulkInsert(CONTENT_URI, cv);
				}
			}
		}

		/**
		 * Follows the same flow as the one-argument overload, except that every row's area column
		 * receives operator. A null operator is stored as a null value in each row and an empty
		 * one as an empty string; the method never inspects or validates it.
		 */
		public static void initAssistDialCountryDetailList(ContentResolver resolver,String operator) {
			Log.d(TAG, "initAssistDialCountryDetailList()");

			// Rebuilds the shared table here as well, so the overloads can be called in any order
			// and each one works from a freshly built table.
			initCountryOriginDataTable();

			// Same outcome as the other overload: a missing table produces only an error log and
			// no insert.
			if(countryOriginDataTable==null) {
				Log.e(TAG,"List is null");
			} else {
				// The values array length matches the table length, giving exactly one bulk-insert
				// row per table entry.
				int size = countryOriginDataTable.length;
				ContentValues[] cv = new ContentValues[size];

				// Every column except area is copied exactly as in the one-argument overload. The
				// two loops list their keys separately, so a column added or renamed in one must
				// also be changed in the other to keep the rows alike.
				for(int index=0 ; index<size ; index++) {
					// A fresh ContentValues per row, as in the other overload, so no two slots
					// share the same object.
					cv[index] = new ContentValues();
					cv[index].put("countryindex", countryOriginDataTable[index].getIndex());
					cv[index].put("countryname", countryOriginDataTable[index].getCountryName());
					cv[index].put("mcc", countryOriginDataTable[index].getMccCode());
					cv[index].put("countrycode", countryOriginDataTable[index].getCountryCode());
					cv[index].put("iddprefix", countryOriginDataTable[index].getIddPrefix());
					cv[index].put("nddprefix", countryOriginDataTable[index].getNddPrefix());
					cv[index].put("nanp", countryOriginDataTable[index].getNanp());
					// The only column that differs between the overloads: the same operator string
					// goes to every row. Passing "abc", for example, makes all inserted rows carry
					// area "abc".
					cv[index].put("area", operator);
					// Stays the literal "10" whatever operator is passed.
					cv[index].put("length", "10");
				}
				// A null resolver is detected only here, after the table and all values have been
				// built.
				if(resolver==null) {
					Log.e(TAG,"Resolver is null");
				} else {
					// Inserts every row in one call to the settings provider; as in the other
					// overload, the returned count is not used.
					resolver.bulkInsert(CONTENT_URI, cv);
				}
			}
		}

		/**
		 * Replaces countryOriginDataTable with a newly built array on each call. Nothing is
		 * cached, so every public call repeats the resource lookup for all country names.
		 */
		private static void initCountryOriginDataTable() {
			// System resources are used instead of a Context, which lets these static methods run
			// without one. Every string ID referenced below must therefore exist in the system
			// resource set, or getString throws Resources.NotFoundException and no rows are
			// inserted.
			Resources res = Resources.getSystem();

			// Each entry is built with nine constructor arguments in the order the column comment
			// lists. The stored index runs from 0 to 223 but is not the array position: the
			// Montenegro entry carrying 223 sits at position 134. From position 135 onward, each
			// stored index is one less than its position, so position 135 holds 134 and the last
			// position holds 222. The final entry has mcc "1024" and empty strings for its country
			// code, both prefixes and area.
			countryOriginDataTable = new LGReferenceCountry[] {

					/*
					 *  Order IDX, Name, mcc, CountryCode, IDDPrfix, NDDPrfix, NANP, Area, Length
					 */
					new LGReferenceCountry(0, res.getString(R.string.STR_res_USA_NORMAL), "310,311,312,313,314,315,316", "1", "011", "1", "1","000","10"), /* US */
					new LGReferenceCountry(1, res.getString(R.string.STR_res_AFGHANISTAN_NORMAL), "412", "93", "00", "0","0","000","10"), /* Afghanistan */
					new LGReferenceCountry(2, res.getString(R.string.STR_res_ALBALIA_NORMAL), "276", "355", "00", "0","0","000","10"), /* Albalia */
					new LGReferenceCountry(3, res.getString(R.string.STR_res_ALGERIA_NORMAL), "603", "213", "00", "0","0","000","10"), /* Algeria */
					new LGReferenceCountry(4, res.getString(R.string.STR_res_AMERICANSAMOA_NORMAL), "544", "1", "011", "1","1","000","10"), /* American Samoa */
					new LGReferenceCountry(5, res.getString(R.string.STR_res_ANDORRA_NORMAL), "213", "376", "00", "","0","000","10"), /* Andorra */
					new LGReferenceCountry(6, res.getString(R.string.STR_res_ANGOLA_NORMAL), "631", "244", "00", "0","0","000","10"), /* Angola */
					new LGReferenceCountry(7, res.getString(R.string.STR_res_ANGUILLA_NORMAL), "365", "1", "011", "1","1","000","10"), /* Anguilla */
					new LGReferenceCountry(8, res.getString(R.string.STR_res_ANTIGUAANDBARBUDA_NORMAL), "344", "1", "011", "1","1","000","10"), /* Antigua and Barbuda */
					new LGReferenceCountry(9, res.getString(R.string.STR_res_ARGENTINA_NORMAL), "722", "54", "00", "0","0","000","10"), /* Argentina */
					new LGReferenceCountry(10, res.getString(R.string.STR_res_ARMENIA_NORMAL), "283", "374", "00", "0","0","000","10"), /* Armenia */
					new LGReferenceCountry(11, res.getString(R.string.STR_res_ARUBA_NORMAL), "363", "297", "00","", "0","000","10"), /* Aruba */
					new LGReferenceCountry(12, res.getString(R.string.STR_res_AUSTRALIA_NORMAL), "505", "61", "0011", "0","0","000","10"), /* Australia */
					new LGReferenceCountry(13, res.getString(R.string.STR_res_AUSTRIA_NORMAL), "232", "43", "00", "0","0","000","10"), /* Austria */
					new LGReferenceCountry(14, res.getString(R.string.STR_res_AZERBAIJANIREPUBLIC_NORMAL), "400", "994", "00", "0","0","000","10"), /* Azerbaijani Republic */
					new LGReferenceCountry(15, res.getString(R.string.STR_res_BAHAMAS_NORMAL), "364", "1", "011", "1","1","000","10"), /* Bahamas */
					new LGReferenceCountry(16, res.getString(R.string.STR_res_BAHRAIN_NORMAL), "426", "973", "00", "","0","000","10"), /* Bahrain */
					new LGReferenceCountry(17, res.getString(R.string.STR_res_BANGLADESH_NORMAL), "470", "880", "00", "0","0","000","10"), /* Bangladesh */
					new LGReferenceCountry(18, res.getString(R.string.STR_res_BARBADOS_NORMAL), "342", "1", "011", "1","1","000","10"), /* Barbados */
					new LGReferenceCountry(19, res.getString(R.string.STR_res_BELARUS_NORMAL), "257", "375", "810", "8","0","000","10"), /* Belarus */
					new LGReferenceCountry(20, res.getString(R.string.STR_res_BELGIUM_NORMAL), "206", "32", "00", "0","0","000","10"), /* Belgium */
					new LGReferenceCountry(21, res.getString(R.string.STR_res_BELIZE_NORMAL), "702", "501", "00", "","0","000","10"), /* Belize */
					new LGReferenceCountry(22, res.getString(R.string.STR_res_BENIN_NORMAL), "616,", "229", "00", "","0","000","10"), /* Benin */
					new LGReferenceCountry(23, res.getString(R.string.STR_res_BERMUDA_NORMAL), "350", "1", "011", "1","1","000","10"), /* Bermuda */
					new LGReferenceCountry(24, res.getString(R.string.STR_res_BHUTAN_NORMAL), "402", "975", "00", "","0","000","10"), /* Bhutan */
					new LGReferenceCountry(25, res.getString(R.string.STR_res_BOLIVIA_NORMAL), "736", "591", "00", "0","0","000","10"), /* Bolivia */
					new LGReferenceCountry(26, res.getString(R.string.STR_res_BOSNIAANDHERZEGOVINA_NORMAL), "218", "387", "00", "0","0","000","10"), /* Bosnia and Herzegovina */
					new LGReferenceCountry(27, res.getString(R.string.STR_res_BOTSWANA_NORMAL), "652", "267", "00", "","0","000","10"), /* Botswana */
					new LGReferenceCountry(28, res.getString(R.string.STR_res_BRAZIL_NORMAL), "724", "55", "0015", "0","0","000","10"), /* Brazil */
					new LGReferenceCountry(29, res.getString(R.string.STR_res_BRITISHVIRGINISLANDS_NORMAL), "348", "1", "011", "1","1","000","10"), /* British Virgin Islands */
					new LGReferenceCountry(30, res.getString(R.string.STR_res_BRUNEIDARUSSALAM_NORMAL), "528", "673", "00", "","0","000","10"), /* Brunei Darussalam */
					new LGReferenceCountry(31, res.getString(R.string.STR_res_BULGARIA_NORMAL), "284", "359", "00", "0","0","000","10"), /* Bulgaria */
					new LGReferenceCountry(32, res.getString(R.string.STR_res_BURKINAFASO_NORMAL), "613", "226", "00", "","0","000","10"), /* Burkina Faso */
					new LGReferenceCountry(33, res.getString(R.string.STR_res_BURUNDI_NORMAL), "642", "257", "00", "","0","000","10"), /* Burundi */
					new LGReferenceCountry(34, res.getString(R.string.STR_res_CAMBODIA_NORMAL), "456", "855", "001", "0","0","000","10"), /* Cambodia */
					new LGReferenceCountry(35, res.getString(R.string.STR_res_CAMEROON_NORMAL), "624", "237", "00", "","0","000","10"), /* Cameroon */
					new LGReferenceCountry(36, res.getString(R.string.STR_res_CANADA_NORMAL), "302", "1", "011", "1","1","000","10"), /* Canada */
					new LGReferenceCountry(37, res.getString(R.string.STR_res_CAPEVERDE_NORMAL), "625", "238", "0", "","0","000","10"), /* Cape Verde */
					new LGReferenceCountry(38, res.getString(R.string.STR_res_CAYMANISLANDS_NORMAL), "346", "1", "011", "1","1","000","10"), /* Cayman Islands */
					new LGReferenceCountry(39, res.getString(R.string.STR_res_CENTRALAFRICANREP_SHORT), "623", "236", "00", "","0","000","10"), /* Central African Rep. */
					new LGReferenceCountry(40, res.getString(R.string.STR_res_CHAD_NORMAL), "622", "235", "15", "","0","000","10"), /* Chad */
					new LGReferenceCountry(41, res.getString(R.string.STR_res_CHILE_NORMAL), "730", "56", "00", "","0","000","10"), /* Chile */
					new LGReferenceCountry(42, res.getString(R.string.STR_res_CHINA_NORMAL), "460", "86", "00", "0","0","000","10"), /* China */
					new LGReferenceCountry(43, res.getString(R.string.STR_res_COLOMBIA_NORMAL), "732", "57", "00", "","0","000","10"), /* Colombia */
					new LGReferenceCountry(44, res.getString(R.string.STR_res_COMOROS_NORMAL), "654", "269", "00", "","0","000","10"), /* Comoros */
					new LGReferenceCountry(45, res.getString(R.string.STR_res_COOKISLAND_NORMAL), "548", "682", "00", "","0","000","10"), /* Cook Islands */
					new LGReferenceCountry(46, res.getString(R.string.STR_res_COSTARICA_NORMAL), "712", "506", "00", "","0","000","10"), /* Costa Rica */
					new LGReferenceCountry(47, res.getString(R.string.STR_res_COTEDIVOIRE_NORMAL), "612", "225", "00", "","0","000","10"), /* Cote d'Ivoire */
					new LGReferenceCountry(48, res.getString(R.string.STR_res_CROATIA_NORMAL), "219", "385", "00", "0","0","000","10"), /* Croatia */
					new LGReferenceCountry(49, res.getString(R.string.STR_res_CUBA_NORMAL), "368", "53", "119", "0","0","000","10"), /* Cuba */
					new LGReferenceCountry(50, res.getString(R.string.STR_res_CYPRUS_NORMAL), "280", "357", "00", "","0","000","10"), /* Cyprus */
					new LGReferenceCountry(51, res.getString(R.string.STR_res_CZECHREPUBLIC_NORMAL), "230", "420", "00", "","0","000","10"), /* Czech Republic */
					new LGReferenceCountry(52, res.getString(R.string.STR_res_DEMOCRATICREPCONGO_SHORT), "630", "243", "00", "0","0","000","10"), /* Democratic Rep of Congo */
					new LGReferenceCountry(53, res.getString(R.string.STR_res_DENMARK_NORMAL), "238", "45", "00", "","0","000","10"), /* Denmark */
					new LGReferenceCountry(54, res.getString(R.string.STR_res_DJIBOUTI_NORMAL), "638", "253", "00", "","0","000","10"), /* Djibouti */
					new LGReferenceCountry(55, res.getString(R.string.STR_res_DOMINICA_NORMAL), "366", "1", "011", "1","1","000","10"), /* Dominica */
					new LGReferenceCountry(56, res.getString(R.string.STR_res_DOMINICANREP_SHORT), "370", "1", "011", "1","1","000","10"), /* Dominican Rep. */
					new LGReferenceCountry(57, res.getString(R.string.STR_res_EASTTIMOR_NORMAL), "514", "670", "00", "","0","000","10"), /* East Timor */
					new LGReferenceCountry(58, res.getString(R.string.STR_res_ECUADOR_NORMAL), "740", "593", "00", "0","0","000","10"), /* Ecuador */
					new LGReferenceCountry(59, res.getString(R.string.STR_res_EGYPT_NORMAL), "602", "20", "00", "0","0","000","10"), /* Egypt */
					new LGReferenceCountry(60, res.getString(R.string.STR_res_ELSALVADOR_NORMAL), "706", "503", "00", "","0","000","10"), /* El Salvador */
					new LGReferenceCountry(61, res.getString(R.string.STR_res_EQUATORIALGUINEA_NORMAL), "627", "240", "00", "","0","000","10"), /* Equatorial Guinea */
					new LGReferenceCountry(62, res.getString(R.string.STR_res_ERITREA_NORMAL), "657", "291", "00", "00","0","000","10"), /* Eritrea */
					new LGReferenceCountry(63, res.getString(R.string.STR_res_ESTONIA_NORMAL), "248", "372", "00", "","0","000","10"), /* Estonia */
					new LGReferenceCountry(64, res.getString(R.string.STR_res_ETHIOPIA_NORMAL), "636", "251", "00", "0","0","000","10"), /* Ethiopia */
					new LGReferenceCountry(65, res.getString(R.string.STR_res_FAROEISLANDS_NORMAL), "288", "298", "00", "","0","000","10"), /* Faroe Islands */
					new LGReferenceCountry(66, res.getString(R.string.STR_res_FEDERATEDSMICRONESIA_NORMAL), "550", "691", "011", "1","0","000","10"), /* Federated Sts. Micronesia */
					new LGReferenceCountry(67, res.getString(R.string.STR_res_FIJI_NORMAL), "542", "679", "00", "","0","000","10"), /* Fiji */
					new LGReferenceCountry(68, res.getString(R.string.STR_res_FINLAND_NORMAL), "244", "358", "00", "0","0","000","10"), /* Finland */
					new LGReferenceCountry(69, res.getString(R.string.STR_res_FRANCE_NORMAL), "208", "33", "00", "0","0","000","10"), /* France */
					new LGReferenceCountry(70, res.getString(R.string.STR_res_FRENCHGUIANA_NORMAL), "742", "594", "00", "","0","000","10"), /* French Guiana */
					new LGReferenceCountry(71, res.getString(R.string.STR_res_FRENCHPOLYNESIA_NORMAL), "547", "689", "00", "","0","000","10"), /* French Polynesia */
					new LGReferenceCountry(72, res.getString(R.string.STR_res_GABONESEREPUBLIC_NORMAL), "628", "241", "00", "","0","000","10"), /* Gabonese Republic */
					new LGReferenceCountry(73, res.getString(R.string.STR_res_GAMBIA_NORMAL), "607", "220", "00", "","0","000","10"), /* Gambia */
					new LGReferenceCountry(74, res.getString(R.string.STR_res_GEORGIA_NORMAL), "282", "995", "810", "8","0","000","10"), /* Georgia */
					new LGReferenceCountry(75, res.getString(R.string.STR_res_GERMANY_NORMAL), "262", "49", "00", "0","0","000","10"), /* Germany */
					new LGReferenceCountry(76, res.getString(R.string.STR_res_GHANA_NORMAL), "620", "233", "00", "0","0","000","10"), /* Ghana */
					new LGReferenceCountry(77, res.getString(R.string.STR_res_GIBRALTAR_NORMAL), "266", "350", "00", "","0","000","10"), /* Gibraltar */
					new LGReferenceCountry(78, res.getString(R.string.STR_res_GREECE_NORMAL), "202", "30", "00", "0","0","000","10"), /* Greece */
					new LGReferenceCountry(79, res.getString(R.string.STR_res_GREENLAND_NORMAL), "290", "299", "00", "","0","000","10"), /* Greenland */
					new LGReferenceCountry(80, res.getString(R.string.STR_res_GRENADA_NORMAL), "352", "1", "011", "1","1","000","10"), /* Grenada */
					new LGReferenceCountry(81, res.getString(R.string.STR_res_GUADELOUPE_NORMAL), "340", "590", "00", "","0","000","10"), /* Guadeloupe */
					new LGReferenceCountry(82, res.getString(R.string.STR_res_GUAM_NORMAL), "535", "1", "011", "1","1","000","10"), /* Guam */
					new LGReferenceCountry(83, res.getString(R.string.STR_res_GUATEMALA_NORMAL), "704", "502", "00", "","0","000","10"), /* Guatemala */
					new LGReferenceCountry(84, res.getString(R.string.STR_res_GUINEA_NORMAL), "611", "224", "00", "","0","000","10"), /* Guinea */
					new LGReferenceCountry(85, res.getString(R.string.STR_res_GUINEABISSAU_NORMAL), "632", "245", "00", "","0","000","10"), /* Guinea-Bissau */
					new LGReferenceCountry(86, res.getString(R.string.STR_res_GUYANA_NORMAL), "738", "592", "001", "","0","000","10"), /* Guyana */
					new LGReferenceCountry(87, res.getString(R.string.STR_res_HAITI_NORMAL), "372", "509", "00", "","0","000","10"), /* Haiti */
					new LGReferenceCountry(88, res.getString(R.string.STR_res_HONDURAS_NORMAL), "708", "504", "00", "","0","000","10"), /* Honduras */
					new LGReferenceCountry(89, res.getString(R.string.STR_res_HONGKONG_NORMAL), "454", "852", "001", "","0","000","10"), /* Hong Kong */
					new LGReferenceCountry(90, res.getString(R.string.STR_res_HUNGARY_NORMAL), "216", "36", "00", "06","0","000","10"), /* Hungary */
					new LGReferenceCountry(91, res.getString(R.string.STR_res_ICELAND_NORMAL), "274", "354", "00", "","0","000","10"), /* Iceland */
					new LGReferenceCountry(92, res.getString(R.string.STR_res_INDIA_NORMAL), "404,405", "91", "00", "0","0","000","10"), /* India */
					new LGReferenceCountry(93, res.getString(R.string.STR_res_INDONESIA_NORMAL), "510", "62", "001", "0","0","000","10"), /* Indonesia */
					new LGReferenceCountry(94, res.getString(R.string.STR_res_IRAN_NORMAL), "432", "98", "00", "0","0","000","10"), /* Iran */
					new LGReferenceCountry(95, res.getString(R.string.STR_res_IRAQ_NORMAL), "418", "964", "00", "0","0","000","10"), /* Iraq */
					new LGReferenceCountry(96, res.getString(R.string.STR_res_IRELAND_NORMAL), "272", "353", "00", "0","0","000","10"), /* Ireland */
					new LGReferenceCountry(97, res.getString(R.string.STR_res_ISRAEL_NORMAL), "425", "972", "00", "0","0","000","10"), /* Israel */
					new LGReferenceCountry(98, res.getString(R.string.STR_res_ITALY_NORMAL), "222", "39", "00", "","0","000","10"), /* Italy */
					new LGReferenceCountry(99, res.getString(R.string.STR_res_JAMAICA_NORMAL), "338", "1", "011", "1","1","000","10"), /* Jamaica */
					new LGReferenceCountry(100, res.getString(R.string.STR_res_JAPAN_NORMAL), "440,441", "81", "010", "0","0","000","10"), /* Japan */
					new LGReferenceCountry(101, res.getString(R.string.STR_res_JORDAN_NORMAL), "416", "962", "00", "0","0","000","10"), /* Jordan */
					new LGReferenceCountry(102, res.getString(R.string.STR_res_KAZAKHSTAN_NORMAL), "401", "7", "810", "8","0","000","10"), /* Kazakhstan */
					new LGReferenceCountry(103, res.getString(R.string.STR_res_KENYA_NORMAL), "639", "254", "00", "0","0","000","10"), /* Kenya */
					new LGReferenceCountry(104, res.getString(R.string.STR_res_KIRIBATI_NORMAL), "545", "686", "00", "","0","000","10"), /* Kiribati */
					new LGReferenceCountry(105, res.getString(R.string.STR_res_KOREANORTH_NORMAL), "467", "850", "00", "0","0","000","10"), /* Korea(North) */
					new LGReferenceCountry(106, res.getString(R.string.STR_res_KOREASOUTH_NORMAL), "450", "82", "00700", "0","0","000","10"), /* Korea(South) */
					new LGReferenceCountry(107, res.getString(R.string.STR_res_KUWAIT_NORMAL), "419", "965", "00", "","0","000","10"), /* Kuwait */
					new LGReferenceCountry(108, res.getString(R.string.STR_res_KYRGYZREPUBLIC_NORMAL), "437", "996", "00", "0","0","000","10"), /* Kyrgyz Republic */
					new LGReferenceCountry(109, res.getString(R.string.STR_res_LAOS_NORMAL), "457", "856", "00", "0","0","000","10"), /* Laos */
					new LGReferenceCountry(110, res.getString(R.string.STR_res_LATVIA_NORMAL), "247", "371", "00", "","0","000","10"), /* Latvia */
					new LGReferenceCountry(111, res.getString(R.string.STR_res_LEBANON_NORMAL), "415", "961", "00", "0","0","000","10"), /* Lebanon */
					new LGReferenceCountry(112, res.getString(R.string.STR_res_LESOTHO_NORMAL), "651", "266", "00", "","0","000","10"), /* Lesotho */
					new LGReferenceCountry(113, res.getString(R.string.STR_res_LIBERIA_NORMAL), "618", "231", "00", "","0","000","10"), /* Liberia */
					new LGReferenceCountry(114, res.getString(R.string.STR_res_LIBYA_NORMAL), "606", "218", "00", "0","0","000","10"), /* Libya */
					new LGReferenceCountry(115, res.getString(R.string.STR_res_LIECHTENSTEIN_NORMAL), "295", "423", "00", "","0","000","10"), /* Liechtenstein */
					new LGReferenceCountry(116, res.getString(R.string.STR_res_LITHUANIA_NORMAL), "246", "370", "00", "0","0","000","10"), /* Lithuania */
					new LGReferenceCountry(117, res.getString(R.string.STR_res_LUXEMBOURG_NORMAL), "270", "352", "00", "","0","000","10"), /* Luxembourg */
					new LGReferenceCountry(118, res.getString(R.string.STR_res_MACAO_NORMAL), "455", "853", "00", "","0","000","10"), /* Macao */
					new LGReferenceCountry(119, res.getString(R.string.STR_res_MADAGASCAR_NORMAL), "646", "261", "00", "","0","000","10"), /* Madagascar */
					new LGReferenceCountry(120, res.getString(R.string.STR_res_MALAWI_NORMAL), "650", "265", "00", "","0","000","10"), /* Malawi */
					new LGReferenceCountry(121, res.getString(R.string.STR_res_MALAYSIA_NORMAL), "502", "60", "00", "0","0","000","10"), /* Malaysia */
					new LGReferenceCountry(122, res.getString(R.string.STR_res_MALDIVES_NORMAL), "472", "960", "00", "","0","000","10"), /* Maldives */
					new LGReferenceCountry(123, res.getString(R.string.STR_res_MALI_NORMAL), "610", "223", "00", "","0","000","10"), /* Mali */
					new LGReferenceCountry(124, res.getString(R.string.STR_res_MALTA_NORMAL), "278", "356", "00", "","0","000","10"), /* Malta */
					new LGReferenceCountry(125, res.getString(R.string.STR_res_MARITIME_NORMAL), "901", "1", "011", "1","1","000","10"), /* Maritime */
					new LGReferenceCountry(126, res.getString(R.string.STR_res_MARSHALL_NORMAL), "551", "692", "011", "1","0","000","10"), /* Marshall Islands */
					new LGReferenceCountry(127, res.getString(R.string.STR_res_MARTINIQUE_NORMAL), "340", "596", "00", "","0","000","10"), /* Martinique */
					new LGReferenceCountry(128, res.getString(R.string.STR_res_MAURITANIA_NORMAL), "609", "222", "00", "","0","000","10"), /* Mauritania */
					new LGReferenceCountry(129, res.getString(R.string.STR_res_MAURITIUS_NORMAL), "617", "230", "020", "","0","000","10"), /* Mauritius */
					new LGReferenceCountry(130, res.getString(R.string.STR_res_MEXICO_NORMAL), "334", "52", "00", "01","0","000","10"), /* Mexico */
					new LGReferenceCountry(131, res.getString(R.string.STR_res_MOLDOVA_NORMAL), "259", "373", "00", "0","0","000","10"), /* Moldova */
					new LGReferenceCountry(132, res.getString(R.string.STR_res_MONACO_NORMAL), "212", "377", "00", "","0","000","10"), /* Monaco */
					new LGReferenceCountry(133, res.getString(R.string.STR_res_MONGOLIA_NORMAL), "428", "976", "001", "0","0","000","10"), /* Mongolia */
					new LGReferenceCountry(223, res.getString(R.string.STR_res_MONTENEGRO_NORMAL), "297", "382", "00", "0","0","000","10"), /* Montenegro */
					new LGReferenceCountry(134, res.getString(R.string.STR_res_MONTSERRAT_NORMAL), "354", "1", "011", "1","1","000","10"), /* Montserrat */
					new LGReferenceCountry(135, res.getString(R.string.STR_res_MOROCCO_NORMAL), "604", "212", "00", "0","0","000","10"), /* Morocco */
					new LGReferenceCountry(136, res.getString(R.string.STR_res_MOZAMBIQUE_NORMAL), "643", "258", "00", "","0","000","10"), /* Mozambique */
					new LGReferenceCountry(137, res.getString(R.string.STR_res_MYANMAR_NORMAL), "414", "95", "00", "0","0","000","10"), /* Myanmar */
					new LGReferenceCountry(138, res.getString(R.string.STR_res_NAMIBIA_NORMAL), "649", "264", "00", "0","0","000","10"), /* Namibia */
					new LGReferenceCountry(139, res.getString(R.string.STR_res_NAURU_NORMAL), "536", "674", "00", "","0","000","10"), /* Nauru */
					new LGReferenceCountry(140, res.getString(R.string.STR_res_NEPAL_NORMAL), "429", "977", "00", "0","0","000","10"), /* Nepal */
					new LGReferenceCountry(141, res.getString(R.string.STR_res_NETHERLANDS_NORMAL), "204", "31", "00", "0","0","000","10"), /* Netherlands */
					new LGReferenceCountry(142, res.getString(R.string.STR_res_NETHERLANDASANTILLES_NORMAL), "362", "599", "00", "0","0","000","10"), /* Netherlands Antilles */
					new LGReferenceCountry(143, res.getString(R.string.STR_res_NEWCALEDONIA_NORMAL), "546", "687", "00", "","0","000","10"), /* New Caledonia */
					new LGReferenceCountry(144, res.getString(R.string.STR_res_NEWZEALAND_NORMAL), "530", "64", "00", "0","0","000","10"), /* New Zealand */
					new LGReferenceCountry(145, res.getString(R.string.STR_res_NICARAGUA_NORMAL), "710", "505", "00", "","0","000","10"), /* Nicaragua */
					new LGReferenceCountry(146, res.getString(R.string.STR_res_NIGER_NORMAL), "614", "227", "00", "","0","000","10"), /* Niger */
					new LGReferenceCountry(147, res.getString(R.string.STR_res_NIGERIA_NORMAL), "621", "234", "009", "0","0","000","10"), /* Nigeria */
					new LGReferenceCountry(148, res.getString(R.string.STR_res_NORTHERNMARIANAISLD_NORMAL), "534", "1", "011", "1","0","000","10"), /* Northern Mariana Islds. */
					new LGReferenceCountry(149, res.getString(R.string.STR_res_NORWAY_NORMAL), "242", "47", "00", "","0","000","10"), /* Norway */
					new LGReferenceCountry(150, res.getString(R.string.STR_res_OMAN_NORMAL), "422", "968", "00", "","0","000","10"), /* Oman */
					new LGReferenceCountry(151, res.getString(R.string.STR_res_PAKISTAN_NORMAL), "410", "92", "00", "0","0","000","10"), /* Pakistan */
					new LGReferenceCountry(152, res.getString(R.string.STR_res_PALAU_NORMAL), "552", "680", "11", "","0","000","10"), /* Palau */
					new LGReferenceCountry(153, res.getString(R.string.STR_res_PANAMA_NORMAL), "714", "507", "00", "","0","000","10"), /* Panama */
					new LGReferenceCountry(154, res.getString(R.string.STR_res_PAPUANEWGUINEA_NORMAL), "537", "675", "5", "","0","000","10"), /* Papua New Guinea */
					new LGReferenceCountry(155, res.getString(R.string.STR_res_PARAGUAY_NORMAL), "744", "595", "2", "0","0","000","10"), /* Paraguay */
					new LGReferenceCountry(156, res.getString(R.string.STR_res_PERU_NORMAL), "716", "51", "00", "0","0","000","10"), /* Peru */
					new LGReferenceCountry(157, res.getString(R.string.STR_res_PHILIPPINESS_NORMAL), "515", "63", "00", "0","0","000","10"), /* Philippines */
					new LGReferenceCountry(158, res.getString(R.string.STR_res_POLAND_NORMAL), "260", "48", "00", "0","0","000","10"), /* Poland */
					new LGReferenceCountry(159, res.getString(R.string.STR_res_PORTUGAL_NORMAL), "268", "351", "00", "","0","000","10"), /* Portugal */
					new LGReferenceCountry(160, res.getString(R.string.STR_res_PUERTORICO_NORMAL), "330", "1", "011", "1","1","000","10"), /* Puerto Rico */
					new LGReferenceCountry(161, res.getString(R.string.STR_res_QATAR_NORMAL), "427", "974", "00", "","0","000","10"), /* Qatar */
					new LGReferenceCountry(162, res.getString(R.string.STR_res_REMACEDONIA_NORMAL), "294", "389", "00", "0","0","000","10"), /* R.Macedonia */
					new LGReferenceCountry(163, res.getString(R.string.STR_res_RECONGO_NORMAL), "629", "242", "00", "","0","000","10"), /* R of Congo */
					new LGReferenceCountry(164, res.getString(R.string.STR_res_REUNION_NORMAL), "647", "262", "00", "0","0","000","10"), /* Reunion */
					new LGReferenceCountry(165, res.getString(R.string.STR_res_ROMANIA_NORMAL), "226", "40", "00", "0","0","000","10"), /* Romania */
					new LGReferenceCountry(166, res.getString(R.string.STR_res_RUSSIANFEDERATION_NORMAL), "250", "7", "810", "8","0","000","10"), /* Russian Federation */
					new LGReferenceCountry(167, res.getString(R.string.STR_res_RWANDESEREPUBLIC_NORMAL), "635", "250", "00", "","0","000","10"), /* Rwandese Republic */
					new LGReferenceCountry(168, res.getString(R.string.STR_res_SAINTKITTS_NORMAL), "356", "1", "011", "1","1","000","10"), /* Saint Kitts */
					new LGReferenceCountry(169, res.getString(R.string.STR_res_SAINTLUCIA_NORMAL), "358", "1", "011", "1","1","000","10"), /* Saint Lucia */
					new LGReferenceCountry(170, res.getString(R.string.STR_res_SAINTPIERRE_NORMAL), "308", "508", "00", "","0","000","10"), /* Saint Pierre */
					new LGReferenceCountry(171, res.getString(R.string.STR_res_SAINTVINCENT_NORMAL), "360", "1", "011", "1","1","000","10"), /* Saint Vincent */
					new LGReferenceCountry(172, res.getString(R.string.STR_res_SAMOA_NORMAL), "549", "685", "0", "","0","000","10"), /* Samoa */
					new LGReferenceCountry(173, res.getString(R.string.STR_res_SANMARINO_NORMAL), "292", "378", "00", "","0","000","10"), /* San Marino */
					new LGReferenceCountry(174, res.getString(R.string.STR_res_SAOTOME_NORMAL), "626", "239", "00", "","0","000","10"), /* Sao Tome */
					new LGReferenceCountry(175, res.getString(R.string.STR_res_SAUDIARABIA_NORMAL), "420", "966", "00", "0","0","000","10"), /* Saudi Arabia */
					new LGReferenceCountry(176, res.getString(R.string.STR_res_SENEGAL_NORMAL), "608", "221", "00", "","0","000","10"), /* Senegal */
					new LGReferenceCountry(177, res.getString(R.string.STR_res_SERBIA_NORMAL), "220", "381", "99", "0","0","000","10"), /* Serbia */
					new LGReferenceCountry(178, res.getString(R.string.STR_res_SEYCHELLES_NORMAL), "633", "248", "00", "","0","000","10"), /* Seychelles */
					new LGReferenceCountry(179, res.getString(R.string.STR_res_SIERRALEONE_NORMAL), "619", "232", "00", "0","0","000","10"), /* Sierra Leone */
					new LGReferenceCountry(180, res.getString(R.string.STR_res_SINGAPORE_NORMAL), "525", "65", "001", "","0","000","10"), /* Singapore */
					new LGReferenceCountry(181, res.getString(R.string.STR_res_SLOVAKIA_NORMAL), "231", "421", "00", "0","0","000","10"), /* Slovakia */
					new LGReferenceCountry(182, res.getString(R.string.STR_res_SLOVENIA_NORMAL), "293", "386", "00", "0","0","000","10"), /* Slovenia */
					new LGReferenceCountry(183, res.getString(R.string.STR_res_SOLOMONISLANDS_NORMAL), "540", "677", "00", "","0","000","10"), /* Solomon Islands */
					new LGReferenceCountry(184, res.getString(R.string.STR_res_SOMALIA_NORMAL), "637", "252", "00", "","0","000","10"), /* Somalia */
					new LGReferenceCountry(185, res.getString(R.string.STR_res_SOUTHAFRICA_NORMAL), "655", "27", "00", "0","0","000","10"), /* South Africa */
					new LGReferenceCountry(186, res.getString(R.string.STR_res_SPAIN_NORMAL), "214", "34", "00", "","0","000","10"), /* Spain */
					new LGReferenceCountry(187, res.getString(R.string.STR_res_SRILANKA_NORMAL), "413", "94", "00", "0","0","000","10"), /* Sri Lanka */
					new LGReferenceCountry(188, res.getString(R.string.STR_res_SUDAN_NORMAL), "634", "249", "00", "0","0","000","10"), /* Sudan */
					new LGReferenceCountry(189, res.getString(R.string.STR_res_SURINAME_NORMAL), "746", "597", "00", "0","0","000","10"), /* Suriname */
					new LGReferenceCountry(190, res.getString(R.string.STR_res_SWAZILAND_NORMAL), "653", "268", "00", "","0","000","10"), /* Swaziland */
					new LGReferenceCountry(191, res.getString(R.string.STR_res_SWEDEN_NORMAL), "240", "46", "00", "0","0","000","10"), /* Sweden */
					new LGReferenceCountry(192, res.getString(R.string.STR_res_SWITZERLAND_NORMAL), "228", "41", "00", "0","0","000","10"), /* Switzerland */
					new LGReferenceCountry(193, res.getString(R.string.STR_res_SYRIA_NORMAL), "417", "963", "00", "0","0","000","10"), /* Syria */
					new LGReferenceCountry(194, res.getString(R.string.STR_res_TAIWAN_NORMAL), "466", "886", "002", "0","0","000","10"), /* Taiwan */
					new LGReferenceCountry(195, res.getString(R.string.STR_res_TAJIKISTAN_NORMAL), "436", "992", "810", "8","0","000","10"), /* Tajikistan */
					new LGReferenceCountry(196, res.getString(R.string.STR_res_TANZANIA_NORMAL), "640", "255", "000", "0","0","000","10"), /* Tanzania */
					new LGReferenceCountry(197, res.getString(R.string.STR_res_THAILAND_NORMAL), "520", "66", "001", "0","0","000","10"), /* Thailand */
					new LGReferenceCountry(198, res.getString(R.string.STR_res_TOGOLESSREPUBLIC_NORMAL), "615", "228", "00", "","0","000","10"), /* Togo */
					new LGReferenceCountry(199, res.getString(R.string.STR_res_TONGA_NORMAL), "539", "676", "00", "","0","000","10"), /* Tonga */
					new LGReferenceCountry(200, res.getString(R.string.STR_res_TRINIDADANDTOBAGO_NORMAL), "374", "1", "011", "1","1","000","10"), /* Trinidad and Tobago */
					new LGReferenceCountry(201, res.getString(R.string.STR_res_TUNISIA_NORMAL), "605", "216", "00", "","0","000","10"), /* Tunisia */
					new LGReferenceCountry(202, res.getString(R.string.STR_res_TURKEY_NORMAL), "286", "90", "00", "0","0","000","10"), /* Turkey */
					new LGReferenceCountry(203, res.getString(R.string.STR_res_TURKMENISTAN_NORMAL), "438", "993", "810", "8","0","000","10"), /* Turkmenistan */
					new LGReferenceCountry(204, res.getString(R.string.STR_res_TURKSANDCAICOS_NORMAL), "376", "1", "011", "1","1","000","10"), /* Turks and Caicos */
					new LGReferenceCountry(205, res.getString(R.string.STR_res_UGANDA_NORMAL), "641", "256", "000", "0","0","000","10"), /* Uganda */
					new LGReferenceCountry(206, res.getString(R.string.STR_res_UKRAINE_NORMAL), "255", "380", "810", "0","0","000","10"), /* Ukraine */
					new LGReferenceCountry(207, res.getString(R.string.STR_res_UNITEDARABEMIRATES2_NORMAL), "424", "971", "00", "0","0","000","10"), /* United Arab Emirates 2 */
					new LGReferenceCountry(208, res.getString(R.string.STR_res_ABUDHABI_NORMAL), "430", "971", "00", "0","0","000","10"), /* Abu Dhabi */
					new LGReferenceCountry(209, res.getString(R.string.STR_res_UNITEDARABEMIRATES_NORMAL), "431", "971", "00", "0","0","000","10"), /* United Arab Emirates */
					new LGReferenceCountry(210, res.getString(R.string.STR_res_UNITEDKINGDOM_NORMAL), "234,235", "44", "00", "0","0","000","10"), /* United Kingdom */
					new LGReferenceCountry(211, res.getString(R.string.STR_res_USVIRGINISLANDS_NORMAL), "332", "1", "011", "1","1","000","10"), /* US Virgin Islands */
					new LGReferenceCountry(212, res.getString(R.string.STR_res_URUGUAY_NORMAL), "748", "598", "00", "0","0","000","10"), /* Uruguay */
					new LGReferenceCountry(213, res.getString(R.string.STR_res_UZBERKISTAN_NORMAL), "434", "998", "810", "8","0","000","10"), /* Uzbekistan */
					new LGReferenceCountry(214, res.getString(R.string.STR_res_VANUATU_NORMAL), "541", "678", "00", "","0","000","10"), /* Vanuatu */
					new LGReferenceCountry(215, res.getString(R.string.STR_res_VATICANCITYSTATE_NORMAL), "225", "39", "00", "","0","000","10"), /* Vatican City State */
					new LGReferenceCountry(216, res.getString(R.string.STR_res_VENEZUELA_NORMAL), "734", "58", "00", "0","0","000","10"), /* Venezuela */
					new LGReferenceCountry(217, res.getString(R.string.STR_res_VIETNAM_NORMAL), "452", "84", "00", "0","0","000","10"), /* Vietnam */
					new LGReferenceCountry(218, res.getString(R.string.STR_res_WALLISNADFUTUNA_NORMAL), "543", "681", "19", "","0","000","10"), /* Wallis and Futuna */
					new LGReferenceCountry(219, res.getString(R.string.STR_res_YEMEN_NORMAL), "421", "967", "00", "0","0","000","10"), /* Yemen */
					new LGReferenceCountry(220, res.getString(R.string.STR_res_ZAMBIA_NORMAL), "645", "260", "00", "0","0","000","10"), /* Zambia */
					new LGReferenceCountry(221, res.getString(R.string.STR_res_ZIMBABWE_NORMAL), "648", "263", "00", "0","0","000","10"), /* Zimbabwe */
					new LGReferenceCountry(222, res.getString(R.string.STR_res_NEWCOUNTRY_NORMAL), "1024", "", "", "","0","","10") /* New Country */

			};
		}
	}
}
