/*
 * Encodes an image as a PNG byte array. The RGB rows go into a zlib stream of uncompressed deflate
 * blocks, and the PNG is built from IHDR, IDAT and IEND chunks, each with a CRC-32. writeInt
 * writes big-endian, as both PNG and zlib require.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;

/**
 * Writes an image's pixels as a PNG (RGB, the given bits a sample, only 8 is written), its zlib
 * stream made of stored blocks.
 */
public final class ImageEncoder {
	private static int[] crcTable;

	public static byte[] encode(Image image, int bitDepth) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = new int[w * h];
		// getRGB yields ARGB, and only the low three bytes are kept, so alpha is dropped.
		image.getRGB(pixels, 0, w, 0, 0, w, h);
		// Each row is a filter byte (0, none) then R, G, B.
		byte[] raw = new byte[h * (1 + 3 * w)];
		int p = 0;
		for (int y = 0; y < h; y++) {
			raw[p++] = 0;
			for (int x = 0; x < w; x++) {
				int c = pixels[y * w + x];
				raw[p++] = (byte) (c >> 16);
				raw[p++] = (byte) (c >> 8);
				raw[p++] = (byte) c;
			}
		}
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		zlib.write(0x78);
		zlib.write(0x01);
		// A stored block holds at most 65535 bytes. A 2×2 image has 14 raw bytes and so one block:
		// 1, then 0E 00, then F1 FF.
		for (int off = 0; off < raw.length; off += 65535) {
			int len = Math.min(65535, raw.length - off);
			// Only the block that reaches the end of the data is marked final.
			zlib.write(off + len >= raw.length ? 1 : 0);
			// write(int) keeps the low byte, so these pairs give LEN and its complement NLEN, low
			// byte first.
			zlib.write(len);
			zlib.write(len >> 8);
			zlib.write(~len);
			zlib.write(~len >> 8);
			zlib.write(raw, off, len);
		}
		// The Adler-32 of the uncompressed data, which zlib puts after the blocks.
		int a = 1;
		int b = 0;
		for (int i = 0; i < raw.length; i++) {
			a = (a + (raw[i] & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		writeInt(zlib, (b << 16) | a);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(0x89);
		png.write('P');
		png.write('N');
		png.write('G');
		png.write(13);
		png.write(10);
		png.write(26);
		png.write(10);
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, w);
		writeInt(header, h);
		header.write(bitDepth);
		// Colour type 2 is truecolour RGB; the next three bytes are the default compression,
		// filter and interlace methods.
		header.write(2);
		header.write(0);
		header.write(0);
		header.write(0);
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", zlib.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		writeInt(out, data.length);
		byte[] body = new byte[4 + data.length];
		for (int i = 0; i < 4; i++) {
			body[i] = (byte) type.charAt(i);
		}
		System.arraycopy(data, 0, body, 4, data.length);
		out.write(body, 0, body.length);
		// The CRC covers the type and the data, not the length.
		writeInt(out, crc(body));
	}

	private static int crc(byte[] data) {
		// The CRC-32 table is built on first use and kept.
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				crcTable[n] = c;
			}
		}
		int c = 0xFFFFFFFF;
		for (int i = 0; i < data.length; i++) {
			c = crcTable[(c ^ data[i]) & 0xFF] ^ (c >>> 8);
		}
		return ~c;
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
