// 借款方服务器替身的一部分：画图形验证码与客服二维码图片（PNG），生成下载用的 apk 字节
package com.belriria.stub;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Drawing {

    private Drawing() {
    }

    /** 白底上写一行字的 PNG */
    static byte[] png(String text, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(0, 0, width - 1, height - 1);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, Math.min(height * 2 / 3, width / text.length() * 3 / 2)));
        g.drawString(text, 8, height * 2 / 3 + 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 固定内容的小 zip，充当安装包 */
    static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("AndroidManifest.xml");
            entry.setTime(315532800000L); // 1980-01-01，保证每次字节相同
            zip.putNextEntry(entry);
            byte[] data = new byte[4096];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31 + 7);
            }
            zip.write(data);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
