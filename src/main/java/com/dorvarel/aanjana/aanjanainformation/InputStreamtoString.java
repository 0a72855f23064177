/*
 * Reads a whole byte stream as UTF-8 text, line by line, into one string. The activities use it to
 * turn an HTTP response body into JSON text before parsing.
 */
package com.dorvarel.aanjana.aanjanainformation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamtoString {

    public String getStringFromInputStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' added back. A body without
                // a final newline still gains one, and "\r\n" becomes "\n".
                sb.append(line).append('\n');
            }
        } finally {
            // Closing the reader also closes the stream that was passed in, even when reading
            // throws.
            br.close();
        }
        return sb.toString();
    }
}
