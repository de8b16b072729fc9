/*
 * Expands run-length encoded quote data into out until index reaches out_length. Control bits are
 * read most significant first. The first control byte comes before the first data byte, and each
 * later one is read from the input where the previous eight bits run out, so control and data
 * bytes interleave. A 0 bit copies two literal bytes, and a 1 bit starts a run of the current
 * value b whose length is coded by the bits that follow.
 */
package com.evtanix.util.data;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 该类为行情压缩数据解压类
 */
public class HXZip {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 私有化构造函数
	 */
	private HXZip(){
		//不允许外部构造
	}
	
	/**
	 * 解压函数
	 * @param in 待解压数据
	 * @param pos 待解压数据的起始位置
	 * @param length 待解压数据长度
	 * @param out 解压后的存储空间
	 * @param out_length 解压后数据的长度
	 * @return 解压后数据的长度
	 */
	public static final int decompress(byte[] in, int pos, int length, byte[] out, int out_length){
		//定义输入数组的变量
		int text = pos;
		//第一个字节为控制位，第二个字节为首个数据
		byte v = in[text++];
		byte b = in[text++];
		out[0] = b;
		//解压后的数据
		int index = 1;
		//定义其他变量
		int buf_byte_nums = 8;
		int mask;
		//开始解压
		while (index < out_length)
		{
			// Reads one control bit: mask keeps the top bit and doubling v shifts the next bit up.
			// After the eighth bit, the next input byte becomes the control byte, and every later
			// bit read repeats these steps.
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			if (mask == 0)
			{
				//不需要解压，直接拷贝两个字节
				out[(index++)] = in[(text++)];
				// The second literal becomes b, the value that any later run repeats.
				b = out[(index++)] = in[(text++)];
				continue;
			}
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			// A 0 bit reads a new run value from the input and writes it once before its repeats;
			// a 1 bit repeats the last b.
			if (mask == 0)
			{
				//读入新的重复值
				b = out[index] = in[text];
				index++;
				text++;
			}
			out[(index++)] = b;
			//后续控制位决定重复次数
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			// Counting the write above, each further bit choice gives a total of 1, 2 to 3, 4, 5
			// to 8, 9 to 10, 11, or 12 repeats plus an extended count.
			if (mask == 0)
			{
				continue;
			}
			out[(index++)] = b;
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			if (mask == 0)
			{
				mask = 128 & v;
				v = (byte)(v + v);
				buf_byte_nums = (byte)(buf_byte_nums - 1);
				if (buf_byte_nums == 0)
				{
					v = in[text];
					buf_byte_nums = 8;
					text++;
				}
				if (mask != 0)
				{
					out[(index++)] = b;
				}
				continue;
			}
			out[(index++)] = b;
			out[(index++)] = b;
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			if (mask == 0)
			{
				continue;
			}
			out[(index++)] = b;
			mask = 128 & v;
			v = (byte)(v + v);
			buf_byte_nums = (byte)(buf_byte_nums - 1);
			if (buf_byte_nums == 0)
			{
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			// The two bits 11, 10, 01 and 00 add 3, 2, 1 or 0 repeats.
			if (mask == 0)
			{
				//再读两位，追加0~3个重复值
				mask = 128 & v;
				v = (byte) (v + v);
				buf_byte_nums = (byte) (buf_byte_nums - 1);
				if (buf_byte_nums == 0) {
					v = in[text];
					buf_byte_nums = 8;
					text++;
				}
				if (mask != 0) {
					mask = 128 & v;
					v = (byte) (v + v);
					buf_byte_nums = (byte) (buf_byte_nums - 1);
					if (buf_byte_nums == 0) {
						v = in[text];
						buf_byte_nums = 8;
						text++;
					}
					if (mask != 0) {
						out[(index++)] = b;
						out[(index++)] = b;
						out[(index++)] = b;
					} else {
						out[(index++)] = b;
						out[(index++)] = b;
					}
				} else {
					mask = 128 & v;
					v = (byte) (v + v);
					buf_byte_nums = (byte) (buf_byte_nums - 1);
					if (buf_byte_nums == 0) {
						v = in[text];
						buf_byte_nums = 8;
						text++;
					}
					if (mask != 0) {
						out[(index++)] = b;
					}
				}
				continue;
			}
			out[(index++)] = b;
			out[(index++)] = b;
			out[(index++)] = b;
			out[(index++)] = b;
			mask = 128 & v;
			v = (byte) (v + v);
			buf_byte_nums = (byte) (buf_byte_nums - 1);
			if (buf_byte_nums == 0) {
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			if (mask == 0) {
				mask = 128 & v;
				v = (byte) (v + v);
				buf_byte_nums = (byte) (buf_byte_nums - 1);
				if (buf_byte_nums == 0) {
					v = in[text];
					buf_byte_nums = 8;
					text++;
				}
				if (mask != 0) {
					out[(index++)] = b;
				}
				continue;
			}
			mask = 128 & v;
			v = (byte) (v + v);
			buf_byte_nums = (byte) (buf_byte_nums - 1);
			if (buf_byte_nums == 0) {
				v = in[text];
				buf_byte_nums = 8;
				text++;
			}
			if (mask == 0) {
				out[(index++)] = b;
				out[(index++)] = b;
				continue;
			}
			out[(index++)] = b;
			out[(index++)] = b;
			out[(index++)] = b;
			//扩展长度：一或两个字节给出重复次数，次数为32767时后面还有
			while (true) {
				// A byte below 128 is itself the count; otherwise its low seven bits and the next
				// byte form a 15-bit count, so 0x81 0x05 gives 261 repeats.
				int count = in[(text++)] & 0xFF;
				if (count > 127) {
					count -= 128;
					count = (count << 8)
							+ (in[(text++)] & 0xFF);
				}
				int statistics = count;
				while (count-- != 0) {
					out[(index++)] = b;
				}
				// A count of exactly 32767, the 15-bit maximum, means that another count follows.
				if (statistics != 32767) {
					break;
				}
			}
		}
		// Returns out_length as it was passed in, not a count of the input bytes consumed.
		return out_length;
	}
}
