/*
 * Persists a generated device id and a merchant phone number as Base64 text files in the app's
 * device directory and reads them back. Writers encode with CRLF line breaks and readers join all
 * lines before decoding, so the line wrapping does not affect the decoded value. Every failure is
 * printed and swallowed.
 */
package com.calvitia.ecar.utils.app;

import android.util.Base64;

import com.calvitia.ecar.constant.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.commons.lang3.StringUtils;

public class DeviceUtils {

    /**
     * File names are joined to AppConfig.getDeviceDir() by plain concatenation, so that string
     * must already end with a separator.
     */
    public static final String DIDName = "did.txt";

    public static final String TELNum = "tel.txt";

    public void delete(){

    }

    /**
     * 保存设备编号到指定路径
     */

    public static void saveDeviceNum() {
        // Writes a new UUID on every call; FileWriter truncates, so any earlier id is replaced.
        // The buffered writer is closed first so its buffer reaches the file.
        final String deviceDir = AppConfig.getDeviceDir();
        final String filepath = deviceDir + DIDName;
        FileWriter fw = null;
        BufferedWriter bfw = null;
        try {
            FileUtils.makeFolders(deviceDir);
            fw = new FileWriter(filepath);
            bfw = new BufferedWriter(fw);
            String num = UUIDUtils.uuid().trim();
            byte[] encode = Base64.encode(num.getBytes(), Base64.CRLF);
            bfw.write(new String(encode));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(bfw);
            IOUtil.closeQuietly(fw);
        }
    }

    public static void saveTelNum(String merchanTelNum){
        final String deviceDir = AppConfig.getDeviceDir();
        final String filepath = deviceDir + TELNum;
        FileWriter fw = null;
        BufferedWriter bfw = null;
        try {
            FileUtils.makeFolders(deviceDir);
            fw = new FileWriter(filepath);
            bfw = new BufferedWriter(fw);

            // Trims before encoding, so surrounding spaces are not stored.
            byte[] encode = Base64.encode(merchanTelNum.trim().getBytes(), Base64.CRLF);

            bfw.write(new String(encode));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(bfw);
            IOUtil.closeQuietly(fw);
        }


    }

    /**
     * 获取设备编号
     * @return
     */
    public static String getDeviceNum() {

        // Returns "" when the file is missing; after a read failure it still decodes whatever
        // lines were read before it.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        FileReader fr = null;

        try {
            File file = new File(AppConfig.getDeviceDir() + DIDName);
            if (!file.exists()) {
                return "";
            }
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String block;
            while ((block = br.readLine()) != null) {
                stringBuilder.append(block);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(br);
            IOUtil.closeQuietly(fr);
        }

        byte[] decode = Base64.decode(stringBuilder.toString(), Base64.CRLF);
        return new String(decode);
    }

    /**
     * 商家电话号码
     * @return
     */
    public static String getTelNum() {

        String telNum = "";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        FileReader fr = null;

        try {
            File file = new File(AppConfig.getDeviceDir() + TELNum);
            if (!file.exists()) {
                return telNum;
            }

            fr = new FileReader(file);
            br = new BufferedReader(fr);

            String block;
            while ((block = br.readLine()) != null) {
                stringBuilder.append(block);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(br);
            IOUtil.closeQuietly(fr);
        }

        // Blank content skips decoding and keeps the "" result, unlike getDeviceNum, which decodes
        // whatever it read.
        if (!StringUtils.isBlank(stringBuilder.toString())) {
            byte[] decode = Base64.decode(stringBuilder.toString(), Base64.CRLF);
            telNum = new String(decode);
        }

        return telNum;

    }

}
