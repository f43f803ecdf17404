/*
 * Wraps text into lines of at most maxCharPerLine characters by splitting it into words that begin
 * at a separator, then breaking a line before any word that would overflow.
 */
package mt.util

class TextUtil {

    companion object {

        fun autoWordWrap(originString: String, maxCharPerLine: Int): String {
            if (maxCharPerLine <= 0) return originString
            val builder = StringBuilder()
            val wordList = mutableListOf<String>()
            for (char in originString) {
                // A separator starts a new word and following characters join it, so "ab cd"
                // splits into "ab" and " cd".
                if (" ,，.。\n".indexOf(char) > -1) {
                    wordList.add("" + char)
                    // The empty word keeps the next characters out of the "\n" word, so newlines
                    // stay alone and are never counted as overflow.
                    if (char == '\n') wordList.add("")
                } else if (wordList.isNotEmpty()) {
                    wordList[wordList.lastIndex] = wordList.last() + char
                } else {
                    wordList.add("" + char)
                }
            }
            var charCountInLine = 0
            for (word in wordList) {
                // The line must already hold text, so a word longer than the limit sits alone
                // unbroken; with limit 3, "ab cd" becomes "ab\n cd".
                if (charCountInLine > 0 && word != "\n" && charCountInLine + word.length > maxCharPerLine) {
                    builder.append("\n")
                    charCountInLine = 0
                }
                if (word.indexOf("\n") > -1) charCountInLine = 0
                builder.append(word)
                charCountInLine += word.length
            }
            return builder.toString().removeSuffix("\n")
        }
    }

}
