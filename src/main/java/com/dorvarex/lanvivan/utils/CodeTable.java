/*
 * Converts single characters to two-character codes and back, one string at a time, through two
 * mirrored chains of equality checks. IniConfig.writeSections calls encodeChar on each character
 * of a key=value line when saving encoded. IniEntry feeds decodeChar two characters at a time when
 * reading such values back. Every letter, digit, '=', '.' and '_' has its own distinct code, so
 * decodeChar(encodeChar(c)) returns c for each of them; anything else passes through both methods
 * unchanged.
 */
package com.dorvarex.lanvivan.utils;

/**
 * 字符编码转换表
 */
public class CodeTable {

    /**
     * 编码字符
     *
     * @param str 编码前字符
     * @return 编码后的字符
     */
    public static String encodeChar(String str) {
        // Whole strings are compared, case-sensitively, so only single characters match. A null
        // argument throws NullPointerException here, before any entry is checked. "#" is the only
        // input that does not become a two-character code: it becomes the text "+CVars=".
        if (str.equals("#")) {
            return "+CVars=";
        }

        // Uppercase A through O map to codes beginning with 3, and P through Z to codes beginning
        // with 2; for example "H" gives "31" and "T" gives "2D". Codes use only digits and
        // uppercase A–F, which matters because decodeChar compares case-sensitively too.
        if (str.equals("A")) {
            return "38";
        }
        if (str.equals("B")) {
            return "3B";
        }
        if (str.equals("C")) {
            return "3A";
        }
        if (str.equals("D")) {
            return "3D";
        }
        if (str.equals("E")) {
            return "3C";
        }
        if (str.equals("F")) {
            return "3F";
        }
        if (str.equals("G")) {
            return "3E";
        }
        if (str.equals("H")) {
            return "31";
        }
        if (str.equals("I")) {
            return "30";
        }
        if (str.equals("J")) {
            return "33";
        }
        if (str.equals("K")) {
            return "32";
        }
        if (str.equals("L")) {
            return "35";
        }
        if (str.equals("M")) {
            return "34";
        }
        if (str.equals("N")) {
            return "37";
        }
        if (str.equals("O")) {
            return "36";
        }
        if (str.equals("P")) {
            return "29";
        }
        if (str.equals("Q")) {
            return "28";
        }
        if (str.equals("R")) {
            return "2B";
        }
        if (str.equals("S")) {
            return "2A";
        }
        if (str.equals("T")) {
            return "2D";
        }
        if (str.equals("U")) {
            return "2C";
        }
        if (str.equals("V")) {
            return "2F";
        }
        if (str.equals("W")) {
            return "2E";
        }
        if (str.equals("X")) {
            return "21";
        }
        if (str.equals("Y")) {
            return "20";
        }
        if (str.equals("Z")) {
            return "23";
        }


        // Lowercase a through o map to codes beginning with 1, and p through z to codes beginning
        // with 0. So "a" gives "18" while "A" gives "38", and the two cases never share a code.
        if (str.equals("a")) {
            return "18";
        }
        if (str.equals("b")) {
            return "1B";
        }
        if (str.equals("c")) {
            return "1A";
        }
        if (str.equals("d")) {
            return "1D";
        }
        if (str.equals("e")) {
            return "1C";
        }
        if (str.equals("f")) {
            return "1F";
        }
        if (str.equals("g")) {
            return "1E";
        }
        if (str.equals("h")) {
            return "11";
        }
        if (str.equals("i")) {
            return "10";
        }
        if (str.equals("j")) {
            return "13";
        }
        if (str.equals("k")) {
            return "12";
        }
        if (str.equals("l")) {
            return "15";
        }
        if (str.equals("m")) {
            return "14";
        }
        if (str.equals("n")) {
            return "17";
        }
        if (str.equals("o")) {
            return "16";
        }
        if (str.equals("p")) {
            return "09";
        }
        if (str.equals("q")) {
            return "08";
        }
        if (str.equals("r")) {
            return "0B";
        }
        if (str.equals("s")) {
            return "0A";
        }
        if (str.equals("t")) {
            return "0D";
        }
        if (str.equals("u")) {
            return "0C";
        }
        if (str.equals("v")) {
            return "0F";
        }
        if (str.equals("w")) {
            return "0E";
        }
        if (str.equals("x")) {
            return "01";
        }
        if (str.equals("y")) {
            return "00";
        }
        if (str.equals("z")) {
            return "03";
        }

        // The separator has a code of its own, so an encoded key=value line contains no '=' at
        // all; "a=1" becomes "18", "44", "48", joined as "184448". IniEntry relies on that missing
        // '=' to tell encoded values from plain ones.
        if (str.equals("=")) {
            return "44";
        }

        // Digits map to codes beginning with 4 and never use "44", which belongs to '='; "0" gives
        // "49" and "9" gives "40".
        if (str.equals("0")) {
            return "49";
        }
        if (str.equals("1")) {
            return "48";
        }
        if (str.equals("2")) {
            return "4B";
        }
        if (str.equals("3")) {
            return "4A";
        }
        if (str.equals("4")) {
            return "4D";
        }
        if (str.equals("5")) {
            return "4C";
        }
        if (str.equals("6")) {
            return "4F";
        }
        if (str.equals("7")) {
            return "4E";
        }
        if (str.equals("8")) {
            return "41";
        }
        if (str.equals("9")) {
            return "40";
        }
        // "26" starts with 2 like the P–Z codes but is none of them, so decoding stays
        // unambiguous.
        if (str.equals(".")) {
            return "57";
        }
        if (str.equals("_")) {
            return "26";
        }

        // Unmapped input such as "-", a space or the empty string comes back as is, so encoding
        // never fails; such characters appear in the output as themselves rather than as codes.
        return str;
    }

    /**
     * The function <code>decodeChar</code> 将指定号码转转为正常的数据
     *
     * @param str 编码后的字符
     * @return 解码后的字符
     */
    public static String decodeChar(String str) {
        // Comparisons are case-sensitive, so "3b" is not taken as "3B". "#A" is the only entry
        // that does not turn a code into one character: it returns "+CVars=".
        if (str.equals("#A")) {
            return "+CVars=";
        }
        // Each check mirrors one in encodeChar; "38" yields "A", so a saved value "+CVars=3818"
        // reads back as "Aa".
        if (str.equals("38")) {
            return "A";
        }
        if (str.equals("3B")) {
            return "B";
        }
        if (str.equals("3A")) {
            return "C";
        }
        if (str.equals("3D")) {
            return "D";
        }
        if (str.equals("3C")) {
            return "E";
        }
        if (str.equals("3F")) {
            return "F";
        }
        if (str.equals("3E")) {
            return "G";
        }
        if (str.equals("31")) {
            return "H";
        }
        if (str.equals("30")) {
            return "I";
        }
        if (str.equals("33")) {
            return "J";
        }
        if (str.equals("32")) {
            return "K";
        }
        if (str.equals("35")) {
            return "L";
        }
        if (str.equals("34")) {
            return "M";
        }
        if (str.equals("37")) {
            return "N";
        }
        if (str.equals("36")) {
            return "O";
        }
        if (str.equals("29")) {
            return "P";
        }
        if (str.equals("28")) {
            return "Q";
        }
        if (str.equals("2B")) {
            return "R";
        }
        if (str.equals("2A")) {
            return "S";
        }
        if (str.equals("2D")) {
            return "T";
        }
        if (str.equals("2C")) {
            return "U";
        }
        if (str.equals("2F")) {
            return "V";
        }
        if (str.equals("2E")) {
            return "W";
        }
        if (str.equals("21")) {
            return "X";
        }
        if (str.equals("20")) {
            return "Y";
        }
        if (str.equals("23")) {
            return "Z";
        }


        // Lowercase codes start with 1 or 0, for example "18" back to "a" and "03" back to "z".
        if (str.equals("18")) {
            return "a";
        }
        if (str.equals("1B")) {
            return "b";
        }
        if (str.equals("1A")) {
            return "c";
        }
        if (str.equals("1D")) {
            return "d";
        }
        if (str.equals("1C")) {
            return "e";
        }
        if (str.equals("1F")) {
            return "f";
        }
        if (str.equals("1E")) {
            return "g";
        }
        if (str.equals("11")) {
            return "h";
        }
        if (str.equals("10")) {
            return "i";
        }
        if (str.equals("13")) {
            return "j";
        }
        if (str.equals("12")) {
            return "k";
        }
        if (str.equals("15")) {
            return "l";
        }
        if (str.equals("14")) {
            return "m";
        }
        if (str.equals("17")) {
            return "n";
        }
        if (str.equals("16")) {
            return "o";
        }
        if (str.equals("09")) {
            return "p";
        }
        if (str.equals("08")) {
            return "q";
        }
        if (str.equals("0B")) {
            return "r";
        }
        if (str.equals("0A")) {
            return "s";
        }
        if (str.equals("0D")) {
            return "t";
        }
        if (str.equals("0C")) {
            return "u";
        }
        if (str.equals("0F")) {
            return "v";
        }
        if (str.equals("0E")) {
            return "w";
        }
        if (str.equals("01")) {
            return "x";
        }
        if (str.equals("00")) {
            return "y";
        }
        if (str.equals("03")) {
            return "z";
        }

        // Restoring '=' lets IniEntry split the decoded text back into its key and value.
        if (str.equals("44")) {
            return "=";
        }

        // Digits reverse the same way; "48" gives "1", so "184448" decodes piece by piece to
        // "a=1".
        if (str.equals("49")) {
            return "0";
        }
        if (str.equals("48")) {
            return "1";
        }
        if (str.equals("4B")) {
            return "2";
        }
        if (str.equals("4A")) {
            return "3";
        }
        if (str.equals("4D")) {
            return "4";
        }
        if (str.equals("4C")) {
            return "5";
        }
        if (str.equals("4F")) {
            return "6";
        }
        if (str.equals("4E")) {
            return "7";
        }
        if (str.equals("41")) {
            return "8";
        }
        if (str.equals("40")) {
            return "9";
        }
        if (str.equals("57")) {
            return ".";
        }
        if (str.equals("26")) {
            return "_";
        }

        // An unknown piece such as "ZZ" is returned unchanged rather than dropped, so it stays in
        // the decoded text as written.
        return str;
    }


}
