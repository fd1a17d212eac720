/*
 * Reads the ordered model names from target_list.xml and answers whether the current device or
 * operator falls within a targetdevice or targetoperator attribute. getTargetListFile fills a
 * shared static list, and isTargetModel compares models by their positions in it. The list is
 * never cleared, so a repeat load appends the names again.
 */
package com.lge.nfcconfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigTargetListParser {

    private static final String TAG = "NfcConfigTargetListParser";
    private static final boolean DBG = false;
    private static final String TAG_NAME_TARGET = "Target";
    private static final String FILE_PATH_PROFILE =
            NfcConfigParserUtil.NFC_CONFIG_PATH + "target_list.xml";

    private static List<String> targetlist = new ArrayList<String>();

    private static boolean parseTargetListFile(List<String> target, File targetFile) {
        NodeList targetElements = NfcConfigParserUtil.getNodeList(targetFile, TAG_NAME_TARGET);
        if (targetElements == null) {
            return false;
        }
        for (int ti = 0; ti < targetElements.getLength(); ti++) {
            Node targetElement = targetElements.item(ti);
            if (targetElement instanceof Element) {
                String nodeValue = NfcConfigParserUtil.getNodeValue(targetElement);
                targetlist.add(nodeValue);
            }
        }
        return true;
    }

    public static boolean getTargetListFile() {
        boolean success = false;
        File targetFile = new File(FILE_PATH_PROFILE);
        if (targetFile.exists()) {
            success = parseTargetListFile(targetlist, targetFile);
        }
        return success;
    }

    /**
     * Returns the first position of key, or the list size when key is absent, so an unlisted model
     * ranks after every listed one.
     */
    public static int searchTargetIndex(String key) {
        for (int i = 0; i < targetlist.size(); i++) {
            if (targetlist.get(i).equals(key)) {
                return i;
            }
        }
        return targetlist.size();
    }

    // A leading "~" matches the target and models listed before it, a trailing one the target and later models
    public static boolean isTargetModel(String currentModel, String targetModel) {
        int targetIndex = 0;
        int currentIndex = 0;
        boolean bTarget = false;

        targetIndex = searchTargetIndex(targetModel.replace("~", ""));
        currentIndex = searchTargetIndex(currentModel);

        // For example, with the list A, B, C, target "B~" gives targetIndex 1 with the tilde at
        // position 1, so current C (index 2) and B match while A does not; "~B" matches A and B.
        // An unlisted current model gets index 3, so it matches "B~" but not "~B".
        int index = targetModel.indexOf("~");

        if (targetModel != null && targetModel.equals("")) {
            bTarget = true;

        } else if (index == -1) {
            // Without a tilde, the models must be equal strings, so "A" does not match "a".
            bTarget = currentModel.equals(targetModel);

        } else if (currentIndex == -1 || targetIndex == -1) {
            if (index > 0) {
                bTarget = true;
            }

        } else if (targetIndex == currentIndex) {
            bTarget = true;

        } else if (index == 0) {
            if (targetIndex > currentIndex) {
                bTarget = true;
            }

        } else if (targetIndex < currentIndex) {
            bTarget = true;
        }
        return bTarget;
    }

    /**
     * An empty target matches any operator. Otherwise the strings must be equal and the current
     * operator non-empty, so an unset operator never matches a named target.
     */
    public static boolean isTargetOperator(String currentOperator, String targetOperator) {
        if (targetOperator != null && targetOperator.equals("")) {
            return true;
        }

        if ((currentOperator.equals("") == false) || (targetOperator.equals(""))) {
            if (targetOperator.equals(currentOperator)) {
                return true;
            }
        }

        return false;
    }

}
