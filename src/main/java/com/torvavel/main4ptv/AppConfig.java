/*
 * Turns embedded literals into string constants and tokens. Two static initializers run in textual
 * order on first use of the class and fill the package-private fields by passing short literals
 * through helpers that add or subtract a fixed amount to every char. Each fetch method works in
 * two stages: AESCrypt decrypts an embedded ciphertext with a fixed password, and that plaintext
 * becomes the key of an se.simbio.encryption.Encryption built with a second fixed string and a new
 * 16-byte IV, which decrypts the final value. fetchSecondaryToken reads UpdateChecker.appName at
 * call time, so that field must be set first.
 */
package com.torvavel.main4ptv;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * Holds string constants built once in static initializers, plus helpers that chain AESCrypt and
 * se.simbio.encryption.Encryption calls to produce tokens.
 */
public class AppConfig {

 /**
  * None of these fields is final: they are assigned once by the static blocks below and can be
  * read or written by any class in this package.
  */
 static String popupKey;
 static String mtmKey;
 static String hshKey;
 static String zKey;
 static String xKey;
 static String tKey;
 static String primaryKey;
 static String zuywKey;
 static String exziKey;
 static String gpgKey;
 static String versionKey;
 static String versionNameKey;
 static String ckchKey;
 static String ckchKeyAlt;
 static String lysfKey;
 static String bKey;
 static String vKey;
 static String tyosKey;
 static String dialogMessageKey;
 static String sKey;

 static { primaryKey = shiftCharsDownThree("olvbhqf"); }

 // the applyOffset helpers return their argument unchanged
 static {
  // copyCharsPlain returns an equal copy, so popupKey equals its literal.
  popupKey = applyOffsetU(copyCharsPlain("popup"));
  hshKey = applyOffsetV(shiftCharsUpSeven("hsh"));
  zKey = applyOffsetE(shiftCharsUpSeven("[Z+"));
  gpgKey = applyOffsetB(shiftCharsDownFive("gpg"));
  mtmKey = applyOffsetC(shiftCharsDownTen("mtm"));
  xKey = applyOffsetD(decodeShiftMinus20Alt("x}x"));
  tyosKey = applyOffsetY(shiftCharsUpSixteen("TYOSXUS["));
  bKey = applyOffsetZ(shiftCharsUpSevenB("]bXbfZ`^"));
  vKey = applyOffsetA(shiftCharsUpFourteen("V[Qgd^"));
  // The -7 and +7 shifts cancel for every char, because char arithmetic wraps modulo 65536 both
  // ways, so dialogMessageKey equals its literal.
  dialogMessageKey = shiftCharsUpSevenAlt(shiftCharsDownSevenAlt("di_msg"));
  // zuywKey and exziKey share applyOffsetF; only their inner shifts (+10 and +7) change them from
  // their literals.
  zuywKey = applyOffsetF(shiftCharsUpTen("Z_UYWdY[Xb["));
  exziKey = applyOffsetF(shiftCharsUpSevenAlt("]eXZii"));
  ckchKey = applyOffsetJ(shiftCharsUpTenAlt("ck_c[hf"));
  // The literal here starts with ckchKey's literal and gets the same +10 shift, so ckchKeyAlt
  // starts with ckchKey.
  ckchKeyAlt = applyOffsetA(shiftCharsUpTenAlt("ck_c[hfUci]"));
  lysfKey = applyOffsetH(shiftCharsDownSeven("l|ysf}"));
  versionKey = applyOffsetG(copyCharsPlainAlt("a_up"));
  // Both wrappers return their input, so versionNameKey is its literal; versionKey gets the same
  // result through a plain copy.
  versionNameKey = applyOffsetW(applyOffsetX("a_up_na"));
  // sKey and tKey skip the applyOffset wrappers and are just the shifted literals.
  sKey = shiftCharsDownFour("egxcte");
  tKey = shiftCharsUpFour("]_p[_da_g");
 }

 static String applyOffsetA(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 71245845));
  }

  return reportFilePath;
 }

 private static String applyOffsetB(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 75120845));
  }

  return reportFilePath;
 }

 private static String applyOffsetC(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 75000145));
  }

  return reportFilePath;
 }

 private static String applyOffsetD(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 75456785));
  }

  return reportFilePath;
 }

 private static String applyOffsetE(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 71237845));
  }

  return reportFilePath;
 }

 private static String applyOffsetF(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 712457845));
  }

  return reportFilePath;
 }

 private static String applyOffsetG(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 7549878));
  }

  return reportFilePath;
 }

 private static String applyOffsetH(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 754812445));
  }

  return reportFilePath;
 }

 /**
  * Subtracts 20 from each char, and the cast wraps values below 20: char 10 gives 10 - 20 = -10,
  * which becomes 65526. An empty input returns an empty string.
  */
 private static String decodeShiftMinus20Alt(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 20));
  }

  return mChangedVal.toString();
 }

 /**
  * Two steps: the first call's result, a fixed string and a 16-byte array of zeros build a
  * se.simbio.encryption.Encryption, and its decryptOrNull() gives the return value. A
  * GeneralSecurityException returns the empty string.
  */
 public static String fetchPrimaryToken() {
  String mStrKey = "";
  try {
    mStrKey = com.scottyab.aescrypt.AESCrypt.decrypt("T88Z-FT0H-F2IK-979H", "e2TsbTnSOXyJ4T0AotfeTaWoepLgEOfCxJLxuJypXJM=");
  } catch (GeneralSecurityException mE) {
   return mStrKey;
  }

  byte[] mIv = new byte[16];
  se.simbio.encryption.Encryption mAesKey = se.simbio.encryption.Encryption.getLowIteration(mStrKey, "45WP-4EJK-I2LB-X7KS", mIv);
  return mAesKey.decryptOrNull("EbQyzOG6TXMnpb7msISVVy==");
 }

 /**
  * Single stage: the caller's ciphertext is decrypted with a fixed AESCrypt password. A
  * GeneralSecurityException returns the empty string, which a caller cannot tell apart from an
  * empty plaintext.
  */
 public static String decryptToken(String key) {
  try {
    return com.scottyab.aescrypt.AESCrypt.decrypt("Ymdw-Xpup-PT1i-NjfW-2Oj3", key);
  } catch (GeneralSecurityException mE) {
    return "";
  }
 }

 /**
  * Returns normally only when the package name matches; any mismatch reaches the null dereference
  * below and throws a NullPointerException.
  */
 public static void verifyPackageName(Context mContext) {
  String mS = "";
  try {
    mS = com.scottyab.aescrypt.AESCrypt.decrypt("E92B-RID8-NG7L-EKNV", "IFDHlVuWki6Gp511SkhR6u5V9fhm+Wviv9nuuNSqJ5Y=");
  } catch (GeneralSecurityException ignored) {
  }
  // If decryption failed, mS is still the empty string, and the check below runs against it
  // anyway.
  String pkgName = mContext.getPackageName();
  // applyOffsetU hands mS back as is, so this is a plain equality test.
  if(!pkgName.equals(applyOffsetU(mS)))
   // deliberately crash when the package name does not match
   ((String) null).getBytes();
 }

 /**
  * Same two-stage scheme as fetchPrimaryToken, except that the second-stage ciphertext is
  * UpdateChecker.appName; recycleview.refreshContent passes the result to a new PlaylistRequest on
  * every refresh.
  */
 public static String fetchSecondaryToken() {
  String nm= UpdateChecker.appName;
  String mStrToken = "";
  try {
    mStrToken = com.scottyab.aescrypt.AESCrypt.decrypt("Q5F2-5RLT-SUW0-GXZT", "zoiOcMazIzwlnuHBsciJggxPhWglb1PrxVNMV+DpwKE=");
  } catch (GeneralSecurityException mE) {
   return mStrToken;
  }
  byte[] mIv = new byte[16];
  se.simbio.encryption.Encryption mAesKey = se.simbio.encryption.Encryption.getLowIteration(mStrToken, "3DF9-WZNP-9I53-YHU8", mIv);
  return mAesKey.decryptOrNull(nm);
 }

 /**
  * Adds 7 to each char, e.g. 'A' (65) becomes 'H' (72); shiftCharsUpSevenAlt and
  * shiftCharsUpSevenB do the same.
  */
 static String shiftCharsUpSeven(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 7));
  }

  return mChangedVal.toString();
 }

 /**
  * Same two-stage scheme as fetchPrimaryToken, with its own password, salt and ciphertext.
  */
 public static String fetchTertiaryToken() {
  String key;
  String mStrToken = "";
  try {
    mStrToken = com.scottyab.aescrypt.AESCrypt.decrypt("0KR3-DV1H-WKS1-XIL9", "Q+huQarUjU2m4DyfHEeiLN2Yw6KCqLIy65IkWJMfwR8=");
  } catch (GeneralSecurityException mE) {
   return mStrToken;
  }
  byte[] mIv = new byte[16];
  se.simbio.encryption.Encryption mAesKey = se.simbio.encryption.Encryption.getLowIteration(mStrToken, "ABK6-2M85-O3P0-M8PY", mIv);
  // The three literals are joined at compile time into one base64 ciphertext, so splitting them
  // does not change the value.
  key = "307L7DXloBjQNW0+EuRuVdYMPe8AwtoEBiLwojvLsg+" +
          "prl5/6tZvNkedxefHmQf+No2jF/m9vFyytr0zqazhVPYl" +
          "JlKBMH6pONpanatSmwY=";
  return mAesKey.decryptOrNull(key);
 }

 /**
  * Subtracts 5 from each char, e.g. 'F' (70) becomes 'A' (65).
  */
 static String shiftCharsDownFive(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 5));
  }

  return mChangedVal.toString();
 }

 /**
  * Same two-stage scheme with its own literals; a first-stage GeneralSecurityException returns the
  * empty string before any Encryption object is built.
  */
 public static String fetchQuaternaryToken() {
  String mStrToken = "";
  try {
    mStrToken = com.scottyab.aescrypt.AESCrypt.decrypt("3238-Y2E9-HQAU-R4H6", "9u1/SSx7IJgRG9e/JXdR/mLYgoqMhZtUxQfvbtOVOmk=");
  } catch (GeneralSecurityException mE) {
   return mStrToken;
  }
  byte[] mIv = new byte[16];
  se.simbio.encryption.Encryption mAesKey = se.simbio.encryption.Encryption.getLowIteration(mStrToken, "32E6-4J7Y-3LHK-JBQ6", mIv);
  return mAesKey.decryptOrNull("BnPWdwb1BOeX1FEhjsgPQP==");
 }

 private static String applyOffsetJ(String reportFilePath) {
  StringBuffer mStringBuffer = new StringBuffer(reportFilePath);

  for (int mI = 0; mI < reportFilePath.length(); mI++) {
   mStringBuffer.setCharAt(mI, (char) (mStringBuffer.charAt(mI) + 48784145));
  }

  return reportFilePath;
 }

 /**
  * Casting a char to char changes nothing, so the result is a new String equal to the input;
  * copyCharsPlainAlt behaves the same.
  */
 public static String copyCharsPlain(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI)));
  }

  return mChangedVal.toString();
 }

 /**
  * Adds 5 to each char; because of the modulo-65536 wrap, this undoes shiftCharsDownFive for any
  * input.
  */
 static String shiftCharsUpFive(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 5));
  }

  return mChangedVal.toString();
 }

 /**
  * Subtracts 4 from each char and undoes shiftCharsUpFour.
  */
 public static String shiftCharsDownFour(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 4));
  }

  return mChangedVal.toString();
 }

 public static String shiftCharsDownSeven(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 7));
  }

  return mChangedVal.toString();
 }

 /**
  * Subtracts 3 from each char, e.g. 'D' (68) becomes 'A' (65); only the first static block uses
  * it.
  */
 public static String shiftCharsDownThree(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 3));
  }

  return mChangedVal.toString();
 }

 public static String shiftCharsUpFour(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 4));
  }

  return mChangedVal.toString();
 }

 /**
  * Decrypts the caller's value with a key and a salt that are themselves AESCrypt-decrypted from
  * literals. On a GeneralSecurityException both are left empty, and the method still goes on to
  * build the Encryption object and call decryptOrNull.
  */
 public static String decryptWithStoredKey(String encrypted) {
  String mStrKey = "";
  String mStrSecond;
  try {
    String mDecryptedKey = com.scottyab.aescrypt.AESCrypt.decrypt("EP9W-IXRX-4JPZ-GGPC", "/W6t5ex9C865KlBfKCzSUg==");
    mStrSecond = com.scottyab.aescrypt.AESCrypt.decrypt("AHWV-0UNL-4UN0-A5QF", "L+ayvuUcV6yePEJGNsDPFQ==");
    // This is assigned only after both decrypts succeed, so a failure in the second one cannot
    // leave a real key paired with an empty salt.
    mStrKey = mDecryptedKey;
  } catch (GeneralSecurityException mE) {
   mStrSecond = "";
  }
  byte[] mIv = new byte[16];
  se.simbio.encryption.Encryption mAesKey = se.simbio.encryption.Encryption.getLowIteration(mStrKey, mStrSecond, mIv);
  return mAesKey.decryptOrNull(encrypted);
 }

 public static String copyCharsPlainAlt(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI)));
  }

  return mChangedVal.toString();
 }

 public static String shiftCharsDownSevenAlt(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 7));
  }

  return mChangedVal.toString();
 }

 private static String shiftCharsUpSevenAlt(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 7));
  }

  return mChangedVal.toString();
 }

 private static String shiftCharsUpSevenB(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 7));
  }

  return mChangedVal.toString();
 }

 /**
  * Adds 14 to each char, e.g. 'A' (65) becomes 'O' (79).
  */
 private static String shiftCharsUpFourteen(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 14));
  }

  return mChangedVal.toString();
 }

 /**
  * Adds 10 to each char; shiftCharsUpTenAlt is identical, and shiftCharsDownTen undoes it.
  */
 private static String shiftCharsUpTen(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 10));
  }

  return mChangedVal.toString();
 }

 /**
  * Adds 16 to each char, e.g. 'A' (65) becomes 'Q' (81).
  */
 private static String shiftCharsUpSixteen(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 16));
  }

  return mChangedVal.toString();
 }

 private static String shiftCharsDownTen(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) - 10));
  }

  return mChangedVal.toString();
 }

 private static String shiftCharsUpTenAlt(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 10));
  }

  return mChangedVal.toString();
 }

 private static String applyOffsetU(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 75487845));
  }

  return mArg;
 }

 private static String applyOffsetV(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 75481230));
  }

  return mArg;
 }

 private static String applyOffsetW(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 754871235));
  }

  return mArg;
 }

 private static String applyOffsetX(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 75478745));
  }

  return mArg;
 }

 private static String applyOffsetY(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 71245845));
  }

  return mArg;
 }

 private static String applyOffsetZ(String mArg) {
  StringBuffer mChangedVal = new StringBuffer(mArg);

  for (int mI = 0; mI < mArg.length(); mI++) {
   mChangedVal.setCharAt(mI, (char) (mChangedVal.charAt(mI) + 71245845));
  }

  return mArg;
 }
}
