package com.brirovio.sdk;

import com.google.protobuf.TextFormat;
import com.zoho.show.datahandler.DocumentDataProtos;

/** The presentation stored on the stand-in, read back from its page into the SDK's classes. */
final class StoredShow {

    static ZohoShow of(String page) throws Exception {
        DocumentDataProtos.DocumentData.Builder document = DocumentDataProtos.DocumentData.newBuilder();
        // Parses only the document text before the images list; a page without that marker makes
        // substring throw.
        TextFormat.merge(page.substring(0, page.indexOf("\nimages:\n")), document);
        return new ZohoShow(document);
    }
}
