/*
 * Classifies single characters for text layout. Each is* check scans a small fixed array linearly,
 * and getCharType sorts a char into ASCII letter, ASCII digit or other.
 */
package com.hw.sixread.reading.data.source;

/**
 * 字符分类
 */
public class CharClassifier {

    public static final byte TYPE_OTHER = 0;
    public static final byte TYPE_LETTER = 1;
    public static final byte TYPE_NUMBER = 2;

    /**
     * Differs from CLOSE_PUNCTUATION: this set also holds '-', the apostrophe, the straight double
     * quote and '】', while only the closing set holds '’'.
     */
    private static char[] PUNCTUATION = new char[]{',', '，', '.', '。', '；', ';', '：', ':', '!', '！', '、',
            '\'', '.', '-', '?', '？', '”', '》', '>', ')', '}', '"', '】', '）', '」', '』'
    };
    private static char[] DASH_AND_QUOTE = new char[]{'-', '\''};
    private static char[] OPEN_BRACKETS = new char[]{'《', '“', '<', '(', '{', '[', '（', '‘', '「', '『'};
    private static char[] CLOSE_PUNCTUATION = new char[]{',', '，', '.', '。', '；', ';', '：', ':', '!', '！', '、', '.',
            '?', '？', '”', '》', '>', ')', '}', '）', '’', '」', '』'
    };
    /**
     * Covers the ASCII space and the ideographic space U+3000; tabs and line breaks are not
     * counted.
     */
    private static char[] SPACES = new char[]{' ', '\u3000'};

    public static boolean isPunctuation(char c){
        boolean tmp = false;
        for(char c1 : PUNCTUATION){
            if(c == c1){
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    public static boolean isOpenBracket(char c){
        boolean tmp = false;
        for(char c1 : OPEN_BRACKETS){
            if(c == c1){
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    public static boolean isClosePunctuation(char c){
        boolean tmp = false;
        for(char c1 : CLOSE_PUNCTUATION){
            if(c == c1){
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    public static boolean isDashOrQuote(char c){
        boolean tmp = false;
        for(char c1 : DASH_AND_QUOTE){
            if(c == c1){
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    /**
     * ASCII only; full-width and accented letters return false.
     */
    public static boolean isLetter(char c){
        return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
    }

    public static boolean isSpace(char c){
        boolean tmp = false;
        for(char c1 : SPACES){
            if(c == c1){
                tmp = true;
                break;
            }
        }
        return tmp;
    }

    public static boolean isDigit(char c){
        return '0' <= c && c <= '9';
    }

    /**
     * For example, 'b' gives TYPE_LETTER, '7' gives TYPE_NUMBER, and '，' or a full-width letter
     * gives TYPE_OTHER.
     */
    public static byte getCharType(char c){
        return isLetter(c) ? TYPE_LETTER : (isDigit(c) ? TYPE_NUMBER : TYPE_OTHER);
    }
}
