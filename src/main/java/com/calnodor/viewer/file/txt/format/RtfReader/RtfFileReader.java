/*
 * Turns an RTF document behind a content Uri into plain text. The resolver's input stream feeds a
 * standard rtfparserkit parser, and a string converter collects the text from the parser's events.
 * Any exception comes back as an error message string, not as a thrown error.
 */
package com.calnodor.viewer.file.txt.format.RtfReader;

import android.content.Context;
import android.net.Uri;

import com.rtfparserkit.converter.text.StringTextConverter;
import com.rtfparserkit.parser.IRtfParser;
import com.rtfparserkit.parser.RtfStreamSource;
import com.rtfparserkit.parser.standard.StandardRtfParser;

import java.io.InputStream;

public class RtfFileReader {
    public static String readRtfFile(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {

            RtfStreamSource rtfStreamSource = new RtfStreamSource(inputStream);


            IRtfParser parser = new StandardRtfParser();
            StringTextConverter converter = new StringTextConverter();


            parser.parse(rtfStreamSource, converter);


            return converter.getText();

        } catch (Exception e) {

            // Callers get this message as ordinary text, so it is shown as if it were the file's
            // content.
            return "Error parsing RTF file: " + e.getMessage();
        }
    }
}
