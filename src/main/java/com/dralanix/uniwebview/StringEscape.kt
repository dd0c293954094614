package com.dralanix.uniwebview

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Replaces every `\uXXXX` sequence with the character it stands for.
 * */
internal fun String.unescapeUnicode(): String {
    val regex = Pattern.compile("\\\\u(\\p{XDigit}{4})")
    val matcher = regex.matcher(this)
    val buf = StringBuffer(length)

    while (matcher.find()) {
        val chr = matcher.group(1)?.toInt(16)?.toChar()
        matcher.appendReplacement(buf, Matcher.quoteReplacement(chr.toString()))
    }

    // Copies the text after the last match; without it the tail would be lost.
    matcher.appendTail(buf)

    return buf.toString()
}

// Resolves backslash escapes: octal (up to three digits), \uXXXX and the common single-character ones.
internal fun String.unescapeJava(): String {
    val sb = StringBuilder(length)
    var i = 0
    while (i < length) {
        var ch = this[i]
        if (ch == '\\') {
            // A lone trailing backslash is read as an escaped backslash, so a single backslash is
            // emitted.
            val nextChar = if (i == length - 1) '\\' else this[i + 1]
            // Octal takes one to three digits, each added only if the next character is 0 to 7;
            // e.g. \101 gives A, and \18 gives char 1 followed by 8.
            if (nextChar in '0'..'7') {
                var code = "" + nextChar
                i++
                if (i < length - 1 && this[i + 1] >= '0' && this[i + 1] <= '7') {
                    code += this[i + 1]
                    i++
                    if (i < length - 1 && this[i + 1] >= '0' && this[i + 1] <= '7') {
                        code += this[i + 1]
                        i++
                    }
                }
                sb.append(code.toInt(8).toChar())
                i++
                continue
            }
            when (nextChar) {
                '\\' -> ch = '\\'
                'b' -> ch = '\b'
                'n' -> ch = '\n'
                'r' -> ch = '\r'
                't' -> ch = '\t'
                '\"' -> ch = '\"'
                '\'' -> ch = '\''
                'u' -> {
                    // Requires four characters after the u, which are parsed as hex, so non-hex
                    // ones throw NumberFormatException.
                    if (i < length - 5) {
                        val code = "" + this[i + 2] + this[i + 3] + this[i + 4] + this[i + 5]
                        sb.append(Character.toChars(code.toInt(16)))
                        i += 6
                        continue
                    }
                    // Too short for four digits: the backslash is dropped and a plain u is
                    // emitted.
                    ch = 'u'
                }
            }
            // Skip the character following the backslash.
            i++
        }
        sb.append(ch)
        i++
    }
    return sb.toString()
}
