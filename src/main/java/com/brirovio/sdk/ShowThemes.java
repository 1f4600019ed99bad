/*
 * Loads a presentation theme's document data. It reads a theme zip cached in a themes/ folder
 * relative to the working directory, or, when none is there, downloads the zip from the Show
 * domain and caches it first. getThemeDocumentData opens the zip through getThemeZip and passes it
 * to getDocumentData, which parses the documentdata.dat entry. getThemeZip checks the cache with
 * isThemeAvailable and validates the id with resolveThemeFile. Otherwise it takes bytes from
 * fetchThemeData and writes them to disk. All members are static and share only the logger and the
 * themes/ folder.
 */
package com.brirovio.sdk;

import com.zoho.show.datahandler.DocumentDataProtos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Response;

public class ShowThemes {

    interface Theme {
        public String getThemeId();
    }

    private static Logger logger = Logger.getLogger(ShowThemes.class.getName());

    /**
     * this method will fetch the document data from themezip.
     * @param show - Instance of ZohoShow.
     * @param themeId - Id of the theme which you want to fetch.
     * @return DocumentData of the theme which you requested.
     * @throws Exception
     */

    public static DocumentDataProtos.DocumentData getThemeDocumentData (ZohoShow show , String themeId) throws Exception {
        // Uses the local copy under themes/ if one exists; otherwise downloads the theme and
        // writes it there first. The zip, and the entry stream with it, is closed once read.
        try (ZipFile themeZipFile = getThemeZip(show,themeId)) {
            return getDocumentData(themeZipFile);
        }
    }

    /**
     * Parses the first entry named documentdata.dat and returns null when the zip has none, so
     * getThemeDocumentData can return null.
     */
    private static DocumentDataProtos.DocumentData getDocumentData(ZipFile zipFile) throws IOException {
        Enumeration entries = zipFile.entries();
        while(entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            if(entry.getName().equals("documentdata.dat"))
            {
                InputStream inputStream = zipFile.getInputStream(entry);
                return DocumentDataProtos.DocumentData.parseFrom(inputStream);
            }
        }
        return null;
    }

    /**
     * Returns an open ZipFile that the caller must close. resolveThemeFile runs before any
     * download, so a rejected id throws IOException without a network call.
     */
    public static ZipFile getThemeZip (ZohoShow show , String themeId) throws Exception {
        byte[] themeBytes = null;
        boolean isThemeAvailable = isThemeAvailable(themeId);
        String fileName = resolveThemeFile(themeId).getPath();
        if(isThemeAvailable)
        {
            return new ZipFile(fileName);
        }
        else
        {
            themeBytes = fetchThemeData(show, themeId);
            // A null or zero-length download is treated the same as a missing theme.
            if (themeBytes != null && themeBytes.length != 0) {
                FileOutputStream fout = null;
                try {
                    File file = new File(fileName);
                    if(!(new File("themes/").exists())){
                        new File("themes/").mkdir();
                    }
                    fout = new FileOutputStream(file);
                    SDKUtil.write(themeBytes,fout);
                    return new ZipFile(file);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while writing :: {0}", new String[]{e.toString()});
                    // A partial or broken file would pass for the theme on later calls.
                    new File(fileName).delete();
                    throw new Exception("Exception while writing theme into ZIP");
                } finally {
                    if(fout != null){
                        fout.close();
                    }
                }
            } else
                throw new Exception("Theme not found");
        }
    }

    /**
     * Accepts only a 200 response whose content type is application/octet-stream. Any other status
     * is logged with its code, and every failure ends in the same theme-not-found exception.
     */
    private static byte[] fetchThemeData(ZohoShow show, String themeId) throws Exception {
        String fetchThemeURL = new StringBuilder("https://").append(show.getShowDomain()).append("/show/sdk/fetchthemedata").append("?themeid=").append(themeId).toString();
        Response resp = NetworkUtil.executeGet(fetchThemeURL, null);
        if (resp.code() == 200) {
            String type = resp.body().contentType().type();
            String subtype = resp.body().contentType().subtype();
            if (type.equals("application") && subtype.equals("octet-stream")) {
                logger.log(Level.INFO, "Theme data has fetched from the server ..");
                return resp.body().bytes();
            } else
                throw new Exception("theme not found");
        } else
            logger.log(Level.INFO, "Error Response code :: {0}", new String[]{String.valueOf(resp.code())});
        throw new Exception("theme not found");
    }

    /**
     * Canonicalizes the id against themes/ and rejects ids that land on the folder itself or
     * outside it. For example, "a/../b" resolves to themes/b and passes, while "../b" throws.
     */
    private static File resolveThemeFile(String themeId) throws IOException {
        File base = new File("themes/").getCanonicalFile();
        File file = new File(base, themeId).getCanonicalFile();
        if (file.equals(base) || !file.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid theme id");
        }
        return file;
    }

    /**
     * Matches the raw id against file names directly in themes/. A missing folder makes listFiles
     * return null, which counts as not available.
     */
    private static boolean isThemeAvailable(String themeId) throws Exception {
        File folder = new File("themes/");
        File[] files = folder.listFiles();
            if (files != null)
                for (File f : files){
                    if (f.getName().equals(themeId)) {
                        return true;
                    }
                }
        return false;
    }
}
