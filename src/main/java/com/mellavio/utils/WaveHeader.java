package com.mellavio.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * wav文件头(RIFF/WAVE)：pcm转wav时写在数据前，读wav时取出格式和数据长度(用于计算时长)
 */
public class WaveHeader {
    private short mFormat;          //1为PCM
    private short mNumChannels;     //声道数
    private int mSampleRate;        //采样率
    private short mBitsPerSample;   //采样位数
    private int mNumBytes;          //音频数据字节数

    public WaveHeader() {
    }

    public WaveHeader(short format, short numChannels, int sampleRate, short bitsPerSample, int numBytes) {
        mFormat = format;
        mNumChannels = numChannels;
        mSampleRate = sampleRate;
        mBitsPerSample = bitsPerSample;
        mNumBytes = numBytes;
    }

    public short getNumChannels() {
        return mNumChannels;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public short getBitsPerSample() {
        return mBitsPerSample;
    }

    public int getNumBytes() {
        return mNumBytes;
    }

    //读取头部，读到data块的长度为止，跳过其他块
    public void read(InputStream in) throws IOException {
        // The RIFF size that follows is read only to advance the stream; mNumBytes comes from the
        // data chunk instead.
        readId(in, "RIFF");
        readInt(in);
        readId(in, "WAVE");
        readId(in, "fmt ");
        int fmtSize = readInt(in);
        mFormat = readShort(in);
        mNumChannels = readShort(in);
        mSampleRate = readInt(in);
        readInt(in);    //每秒字节数
        readShort(in);  //每帧字节数
        mBitsPerSample = readShort(in);
        // The 16 bytes just read are format, channels, rate, byte rate, frame size and bits
        // (2+2+4+4+2+2). A larger fmt chunk has its extra bytes skipped; a size of 16 or less
        // skips nothing.
        skip(in, fmtSize - 16);
        // Chunks before "data" (any id) are skipped by their size. If the stream ends first,
        // readBytes throws IOException.
        while (true) {
            String id = new String(readBytes(in, 4), "US-ASCII");
            int size = readInt(in);
            if (id.equals("data")) {
                mNumBytes = size;
                return;
            }
            skip(in, size);
        }
    }

    //写入44字节的头部
    public void write(OutputStream out) throws IOException {
        out.write("RIFF".getBytes("US-ASCII"));
        // The RIFF size counts everything after its own 8 bytes: "WAVE" 4, fmt chunk 24, data
        // header 8, which is 36, plus the data. For example, 1000 data bytes give 1036.
        writeInt(out, 36 + mNumBytes);
        out.write("WAVE".getBytes("US-ASCII"));
        out.write("fmt ".getBytes("US-ASCII"));
        writeInt(out, 16);
        writeShort(out, mFormat);
        writeShort(out, mNumChannels);
        writeInt(out, mSampleRate);
        // Byte rate: 16000 Hz, 1 channel, 16 bits gives 16000*1*16/8 = 32000.
        writeInt(out, mSampleRate * mNumChannels * mBitsPerSample / 8);
        // Frame size: 2 channels of 16 bits gives 4 bytes.
        writeShort(out, (short) (mNumChannels * mBitsPerSample / 8));
        writeShort(out, mBitsPerSample);
        out.write("data".getBytes("US-ASCII"));
        writeInt(out, mNumBytes);
    }

    private static void readId(InputStream in, String id) throws IOException {
        if (!id.equals(new String(readBytes(in, 4), "US-ASCII"))) {
            throw new IOException("not a wav file: no " + id);
        }
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        // read may return fewer bytes than asked, so loop until count is reached; -1 means the
        // header is cut short.
        while (read < count) {
            int n = in.read(bytes, read, count - read);
            if (n < 0) {
                throw new IOException("wav header ends early");
            }
            read += n;
        }
        return bytes;
    }

    private static int readInt(InputStream in) throws IOException {
        byte[] b = readBytes(in, 4);
        // Little-endian. The & 0xff stops a negative byte from sign-extending into the higher
        // bits.
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    private static short readShort(InputStream in) throws IOException {
        byte[] b = readBytes(in, 2);
        return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
    }

    private static void skip(InputStream in, int count) throws IOException {
        if (count > 0) {
            readBytes(in, count);
        }
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        // Low half first, then the high half, to keep little-endian order.
        writeShort(out, (short) value);
        writeShort(out, (short) (value >> 16));
    }

    private static void writeShort(OutputStream out, short value) throws IOException {
        // write(int) keeps only the low 8 bits, so these two calls emit the low byte and then the
        // high byte.
        out.write(value);
        out.write(value >> 8);
    }
}
