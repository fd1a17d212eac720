/*
 * Extends the media-file type tables with extra extensions and type codes, and classifies type
 * codes by range. addLGFileType registers each extension through duplicateFileType. That method
 * skips an entry whose extension already maps to the same MIME type, and its four-argument form
 * also fills the MTP format maps. Some entries depend on a decoder check, a system property or a
 * build flag. The is...FileType helpers test a code against this class's ranges first, then fall
 * back to MediaFile's own checks, so both sets of codes are recognised.
 */
package android.media;

import android.mtp.MtpConstants;
import android.os.SystemProperties;
import android.util.Log;

import com.lge.config.ConfigBuildFlags;

import java.util.List;

public class MediaFileEx {
    /**
     * Inclusive bounds for the extra codes: audio 1001 to 1008, video 1101 to 1111, image 1201 to
     * 1204, DRM 1301 to 1306.
     */
    private static final int FIRST_AUDIO_FILE_TYPE_EX = 1001;
    private static final int FIRST_DRM_FILE_TYPE_EX = 1301;
    private static final int FIRST_IMAGE_FILE_TYPE_EX = 1201;
    private static final int FIRST_VIDEO_FILE_TYPE_EX = 1101;
    private static final int LAST_AUDIO_FILE_TYPE_EX = 1008;
    private static final int LAST_DRM_FILE_TYPE_EX = 1306;
    private static final int LAST_IMAGE_FILE_TYPE_EX = 1204;
    private static final int LAST_VIDEO_FILE_TYPE_EX = 1111;
    private static final String TAG = "MediaFileEx";

    /**
     * Compares only the MIME type of an existing entry. The same extension with a different MIME
     * type still goes to addFileType, as in the second MPG call (video/mp2ts first, then
     * video/mp2p).
     */
    static void duplicateFileType(String extension, int fileType, String mimeType) {
        MediaFile.MediaFileType org = (MediaFile.MediaFileType) MediaFile.sFileTypeMap.get(extension);
        if (org != null && org.mimeType.equals(mimeType)) {
            Log.e(TAG, "Duplicate type = " + extension);
        } else {
            MediaFile.addFileType(extension, fileType, mimeType);
        }
    }

    /**
     * The three format maps are written even when the type entry was skipped as a duplicate, so
     * the MTP code is updated for this extension and MIME type in every case.
     */
    static void duplicateFileType(String extension, int fileType, String mimeType, int mtpFormatCode) {
        duplicateFileType(extension, fileType, mimeType);
        MediaFile.sFileTypeToFormatMap.put(extension, Integer.valueOf(mtpFormatCode));
        MediaFile.sMimeTypeToFormatMap.put(mimeType, Integer.valueOf(mtpFormatCode));
        MediaFile.sFormatToMimeTypeMap.put(Integer.valueOf(mtpFormatCode), mimeType);
    }

    static void addLGFileType() {
        duplicateFileType("WAV", 1004, "audio/wav", MtpConstants.FORMAT_WAV);
        duplicateFileType("QCP", 1002, "audio/qcelp");
        duplicateFileType("OGA", 7, "audio/ogg", MtpConstants.FORMAT_OGG);
        duplicateFileType("3GPP", 1001, "audio/3gpp", 47492);
        duplicateFileType("3GA", 1001, "audio/3gpp");
        duplicateFileType("DIVX", 1104, "video/divx");
        duplicateFileType("SKM", 1105, "video/skm");
        duplicateFileType("K3G", 1106, "video/k3g");
        duplicateFileType("FLV", 1102, "video/flv");
        duplicateFileType("F4V", 1102, "video/flv");
        duplicateFileType("OGM", 1103, "video/ogm");
        duplicateFileType("OGV", 1103, "video/ogm");
        duplicateFileType("MPG", 28, "video/mp2ts");
        duplicateFileType("AVI", 29, "video/avi", MtpConstants.FORMAT_AVI);
        // ASF is registered only when the decoder list reports a WMV decoder.
        if (isWMVEnabled()) {
            duplicateFileType("ASF", 26, "video/x-ms-asf", 12300);
        }
        duplicateFileType("DMB", 1101, "video/dmb");
        duplicateFileType("BDMB", 1107, "video/bdmb");
        duplicateFileType("DCI", 1201, "image/dci");
        duplicateFileType("JPS", 1202, "image/jps");
        duplicateFileType("MPO", 1203, "image/mpo");
        duplicateFileType("JPE", 1204, "image/jpe");
        duplicateFileType("RA", 1008, "audio/rm");
        duplicateFileType("RAM", 1008, "audio/rm");
        duplicateFileType("RM", 1108, "video/rm");
        duplicateFileType("RV", 1109, "video/rm");
        duplicateFileType("RMVB", 1108, "video/rm");
        duplicateFileType("MP2", 1, "audio/mpeg", 12297);
        duplicateFileType("M2TS", 28, "video/mp2ts");
        duplicateFileType("MTS", 28, "video/mp2ts");
        // MOV and QT are registered only when the property reads exactly the string true.
        if ("true".equals(SystemProperties.get("mmp.enable.mov"))) {
            duplicateFileType("MOV", 1111, "video/mov");
            duplicateFileType("QT", 1111, "video/quicktime");
        }
        duplicateFileType("TP", 28, "video/mp2ts");
        duplicateFileType("MPG", 1110, "video/mp2p");
        duplicateFileType("MPEG", 1110, "video/mp2p");
        duplicateFileType("AC3", 1005, "audio/ac3");
        duplicateFileType("EC3", 1006, "audio/eac3");
        duplicateFileType("DTS", 1007, "audio/dts");
        duplicateFileType("ADTS", 8, "audio/aac-adts", 47363);
        // DRM types bypass the duplicate check and are added only when the build flag is set.
        if (ConfigBuildFlags.CAPP_DRM) {
            MediaFile.addFileType("DM", 1301, "application/vnd.oma.drm.message");
            MediaFile.addFileType("DCF", 1302, "application/vnd.oma.drm.content");
            MediaFile.addFileType("ODF", 1303, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4A", 1305, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4V", 1304, "application/vnd.oma.drm.dcf");
            MediaFile.addFileType("O4I", 1306, "application/vnd.oma.drm.dcf");
        }
        // 1401 lies outside every range the helpers below test, so they match it only if
        // MediaFile's own checks do.
        duplicateFileType("LQM", 1401, "application/x-qmemoplus");
    }

    /**
     * Linear scan of the reported video decoders; returns false when no WMV entry is present.
     */
    private static boolean isWMVEnabled() {
        List<DecoderCapabilities.VideoDecoder> decoders = DecoderCapabilities.getVideoDecoders();
        for (DecoderCapabilities.VideoDecoder decoder : decoders) {
            if (decoder == DecoderCapabilities.VideoDecoder.VIDEO_DECODER_WMV) {
                return true;
            }
        }
        return false;
    }

    static boolean isAudioFileType(int fileType) {
        // Example: 1004 (WAV) is in range and returns true without consulting MediaFile. 7 (OGA)
        // is not in range, so isAudioFileTypeOrg decides.
        boolean retVal = (fileType < 1001 || fileType > LAST_AUDIO_FILE_TYPE_EX) ? false : true;
        if (retVal || MediaFile.isAudioFileTypeOrg(fileType)) {
            return true;
        }
        return false;
    }

    static boolean isVideoFileType(int fileType) {
        boolean retVal = (fileType < 1101 || fileType > LAST_VIDEO_FILE_TYPE_EX) ? false : true;
        if (retVal || MediaFile.isVideoFileTypeOrg(fileType)) {
            return true;
        }
        return false;
    }

    static boolean isImageFileType(int fileType) {
        boolean retVal = (fileType < 1201 || fileType > LAST_IMAGE_FILE_TYPE_EX) ? false : true;
        if (retVal || MediaFile.isImageFileTypeOrg(fileType)) {
            return true;
        }
        return false;
    }

    /**
     * No extra playlist codes exist here, so this only forwards to MediaFile.
     */
    static boolean isPlayListFileType(int fileType) {
        return MediaFile.isPlayListFileTypeOrg(fileType);
    }

    static boolean isDrmFileType(int fileType) {
        boolean retVal = (fileType < 1301 || fileType > LAST_DRM_FILE_TYPE_EX) ? false : true;
        if (retVal || MediaFile.isDrmFileTypeOrg(fileType)) {
            return true;
        }
        return false;
    }

    /**
     * Matches exactly the codes addLGFileType gives DMB, BDMB and DCI. Because 1201 is also the
     * first image code, a DCI file passes both this test and isImageFileType.
     */
    public static boolean isDMBFileType(int fileType) {
        if (fileType == 1101 || fileType == 1107 || fileType == 1201) {
            return true;
        }
        return false;
    }
}
