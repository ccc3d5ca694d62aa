/*
 * Decodes protocol-buffer wire-format data from a byte array. readTag yields each field key, the
 * read methods decode varints, length-prefixed bytes, strings and little-endian doubles, and
 * skipField steps over unwanted fields. All reads advance the shared position and stop at
 * bufferEnd, which pushLimit and recomputeLimit lower to an absolute limit for nested data. Every
 * method switches on variant, but both branches run the same code. Decoding errors go through
 * Errors.throwRuntimeMessage, and each call site returns 0, false, null or an empty value after
 * it.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ProtoReader {

	public final byte[] buffer;
	/**
	 * Index of the next byte to read; every read method advances it.
	 */
	public int position;
	/**
	 * Exclusive end of the readable bytes; it starts at the constructor length and is lowered
	 * while a limit is pushed.
	 */
	public int bufferEnd;
	/**
	 * Raw key from the latest readTag call, which skipField checks after skipping a group.
	 */
	public int lastTag;

	public final int variant;
	
	public int recursionDepth;
	/**
	 * Absolute position at which reading must stop; Integer.MAX_VALUE means no limit.
	 */
	public int currentLimit;
	/**
	 * Bytes cut from the end by the current limit; the next recomputeLimit adds them back first.
	 */
	public int bufferSizeAfterLimit;
	
	public ProtoReader(byte[] data, int len ,int variant ) {
		this.variant = variant;
		currentLimit = Integer.MAX_VALUE;
		this.buffer = data;
		// Only the first len bytes of data are readable, even if the array is longer.
		this.bufferEnd = len;
		this.position = 0;
	}

	public final int readTag() {
		switch (variant) {
		case 0: { 
			int tag;
			// Reaching bufferEnd, including a pushed limit, ends the input with tag 0, which is
			// also stored in lastTag.
			if (this.position == this.bufferEnd) {
				this.lastTag = tag = 0;
			} else {
				tag = readRawVarint32();	
				this.lastTag = tag;
				// A key whose field number is 0 is an error. tag is zeroed first, so if the error
				// call returns, the caller also sees 0.
				if (tag >>> 3 == 0) {
					tag = 0;
					Errors.throwRuntimeMessage("zero tag");
				}
			}
			return tag;
		}
		default: {
			int tag;
			if (this.position == this.bufferEnd) {
				this.lastTag = tag = 0;
			} else {
				tag = readRawVarint32();
				this.lastTag = tag;
				if (tag >>> 3 == 0) {
					tag = 0;
					Errors.throwRuntimeMessage("zero tag");
				}
			}
			return tag;
		}
		}
	}
	
	public final int pushLimit(int byteLimit) throws IOException {
		switch(variant) {
		case 0: {
			if (byteLimit < 0) {
				throw new IOException();
			}
			// byteLimit is relative to position; for example, position 10 and byteLimit 20 set
			// currentLimit to 30. A negative length, or one that would reach past the enclosing
			// limit, throws IOException. The previous limit is returned so it can be restored.
			byteLimit += this.position;
			int oldLimit = this.currentLimit;
			if (byteLimit > oldLimit) {
				throw new IOException();
			}
			this.currentLimit = byteLimit;
			recomputeLimit();
			return oldLimit;
		}
		default: {
			if (byteLimit < 0) {
				throw new IOException();
			}
			byteLimit += this.position;
			int oldLimit = this.currentLimit;
			if (byteLimit > oldLimit) {
				throw new IOException();
			}
			this.currentLimit = byteLimit;
			recomputeLimit();
			return oldLimit;
		}
		}
	}

	public final int readRawVarint32() {
		int tempPos;
		int x;
		switch (variant) {
		case 0: {
			tempPos = this.position;
			int pos;
			byte b;
			if (this.bufferEnd != tempPos) {
				pos = tempPos + 1;
				b = this.buffer[tempPos];
				if (b >= 0) {
					this.position = pos;
					return b;
				} else if (this.bufferEnd - pos >= 9) {
					tempPos = pos + 1;
					// Each step folds in the next byte shifted 7 bits further, and the sign of the
					// partial result flips with each continuation byte, so the sign test shows
					// whether the byte just added was the last. For example, with 0x96 0x01, x is
					// negative after the second byte, XOR with -128 leaves 150, and position moves
					// by two.
					if ((x = b ^ this.buffer[pos] << 7) < 0) {
						x ^= -128;
						pos = tempPos;
					} else {
						pos = tempPos + 1;
						if ((x ^= this.buffer[tempPos] << 14) >= 0) {
							x ^= 16256;
						} else {
							tempPos = pos + 1;
							if ((x ^= this.buffer[pos] << 21) < 0) {
								x ^= -2080896;
								pos = tempPos;
							} else {
								pos = tempPos + 1;
								b = this.buffer[tempPos];
								x ^= b << 28;
								x ^= 266354560;
								// A fifth byte with its continuation bit set means up to five more
								// bytes, whose bits fall beyond 32, are only skipped. If all five
								// still continue, position has not moved, so readRawVarint64
								// decodes the whole varint again from its first byte.
								if (b < 0) {
									// skip the remaining continuation bytes that do not fit into 32 bits
									if (this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0) {
										return (int) readRawVarint64();
									}
								}
							}
						}
					}
					this.position = pos;
					return x;
				}
			}
			// The cast keeps only the low 32 bits of the 64-bit result.
			x = (int) readRawVarint64();
			return x;
		}

		default: {
			tempPos = this.position;
			int pos;
			byte b;
			if (this.bufferEnd != tempPos) {
				pos = tempPos + 1;
				b = this.buffer[tempPos];
				if (b >= 0) {
					this.position = pos;
					return b;
				} else if (this.bufferEnd - pos >= 9) {
					tempPos = pos + 1;
					if ((x = b ^ this.buffer[pos] << 7) < 0) {
						x ^= -128;
						pos = tempPos;
					} else {
						pos = tempPos + 1;
						if ((x ^= this.buffer[tempPos] << 14) >= 0) {
							x ^= 16256;
						} else {
							tempPos = pos + 1;
							if ((x ^= this.buffer[pos] << 21) < 0) {
								x ^= -2080896;
								pos = tempPos;
							} else {
								pos = tempPos + 1;
								b = this.buffer[tempPos];
								x ^= b << 28;
								x ^= 266354560;
								if (b < 0) {
									// skip the remaining continuation bytes that do not fit into 32 bits
									if (this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0
											&& this.buffer[pos++] < 0) {
										return (int) readRawVarint64();
									}
								}
							}
						}
					}
					this.position = pos;
					return x;
				}
			}
			x = (int) readRawVarint64();
			return x;
		}
		}
	}
	
	public final long readRawVarint64() {
		int pos;
		switch (variant) {
		case 0: {
			int shift = 0;
			long result = 0L;

			// Reads at most ten bytes (shifts 0 to 63) at seven bits each, lowest group first; for
			// example, 0xAC 0x02 give 44 + (2 << 7) = 300. A tenth byte that still continues is
			// malformed, and reaching bufferEnd first is a length error.
			while (shift < 64) {
				pos = this.position;
				if (pos == this.bufferEnd) {
					Errors.throwRuntimeMessage("length error");
					return 0L;
				}
				this.position = pos + 1;
				byte b = this.buffer[pos];
				result |= (long) (b & 127) << shift;
				if ((b & 128) == 0) {
					return result;
				}
				shift += 7;
			}

			Errors.throwRuntimeMessage("malformed varint");
			return 0L;
		}
		default: {
			int shift = 0;
			long result = 0L;

			while (shift < 64) {
				pos = this.position;
				if (pos == this.bufferEnd) {
					Errors.throwRuntimeMessage("length error");
					return 0L;
				}
				this.position = pos + 1;
				byte b = this.buffer[pos];
				result |= (long) (b & 127) << shift;
				if ((b & 128) == 0) {
					return result;
				}
				shift += 7;
			}

			Errors.throwRuntimeMessage("malformed varint");
			return 0L;
		}
		}
	}
	
	public final boolean skipField(int tag) {
		switch (variant) {
		case 0: {
			// The low three bits of the tag give the wire type. The method returns true when a
			// field was skipped and false for an end-group key, which stops the group loop below.
			switch (tag & 7) {
			case 0:
				if (0 - this.position >= 10) {
					for (int i = 0; i < 10; ++i) {
						if (this.buffer[this.position++] >= 0) {
							return true;
						}
					}
					Errors.throwRuntimeMessage("malformed varint");
					return false;
				}
				// Steps past up to ten bytes, checking bounds before each one and stopping after
				// the first byte whose high bit is clear.
				for (int i = 0; i < 10; ++i) {
					int pos = this.position;
					if (pos == this.bufferEnd) {
						Errors.throwRuntimeMessage("length error");
						return false;
					}
					this.position = pos + 1;
					if (this.buffer[pos] >= 0) {
						return true;
					}
				}
				Errors.throwRuntimeMessage("malformed varint");
				return false;
			// Fixed 64-bit fields, and fixed 32-bit fields below, advance position by 8 and 4
			// without reading the bytes.
			case 1:
				this.position += 8;
				return true;
			case 2: {
				int length = this.readRawVarint32();
				// The length prefix must fit in the bytes left before bufferEnd, so a skip never
				// passes a pushed limit.
				if (length < 0 || length > this.bufferEnd - this.position) {
					Errors.throwRuntimeMessage("length error");
					return false;
				}
				this.position += length;
				return true;
			}
			case 3:

				int endtag;
				// Skips inner fields, recursing for nested groups, until skipField returns false
				// on an end-group key or readTag hits the end. lastTag must then be this field's
				// end-group key; for example, tag 0x0B (field 1, type 3) must be closed by 0x0C,
				// so running out of input is an error.
				do {
					endtag = this.readTag();
				} while (endtag != 0 && this.skipField(endtag) );

				endtag = tag >>> 3 << 3 | 4;
				if (this.lastTag != endtag) {
					Errors.throwRuntimeMessage("not expected tag");
					return false;
				}
				return true;
			case 4:
				return false;
			case 5:
				this.position += 4;
				return true;
			default:
				Errors.throwRuntimeMessage("invalidWireType");
				return false;
			}
		}
		default: {
			switch (tag & 7) {
			case 0:
				if (0 - this.position >= 10) {
					for (int i = 0; i < 10; ++i) {
						if (this.buffer[this.position++] >= 0) {
							return true;
						}
					}
					Errors.throwRuntimeMessage("malformed varint");
					return false;
				}
				for (int i = 0; i < 10; ++i) {
					int pos = this.position;
					if (pos == this.bufferEnd) {
						Errors.throwRuntimeMessage("length error");
						return false;
					}
					this.position = pos + 1;
					if (this.buffer[pos] >= 0) {
						return true;
					}
				}
				Errors.throwRuntimeMessage("malformed varint");
				return false;
			case 1:
				this.position += 8;
				return true;
			case 2: {
				int length = this.readRawVarint32();
				if (length < 0 || length > this.bufferEnd - this.position) {
					Errors.throwRuntimeMessage("length error");
					return false;
				}
				this.position += length;
				return true;
			}
			case 3:

				int endtag;
				do {
					endtag = this.readTag();
				} while (endtag != 0 && this.skipField(endtag) );

				endtag = tag >>> 3 << 3 | 4;
				if (this.lastTag != endtag) {
					Errors.throwRuntimeMessage("not expected tag");
					return false;
				}
				return true;
			case 4:
				return false;
			case 5:
				this.position += 4;
				return true;
			default:
				Errors.throwRuntimeMessage("invalidWireType");
				return false;
			}
		}
		}
	}

	public final byte[] readBytes() {
		byte[] data;
		switch (variant) {
		case 0: {
			int length = this.readRawVarint32();
			// Copies exactly length bytes out of the buffer. A zero, negative or too-large length
			// returns an empty array and leaves position just after the length prefix.
			if (length > 0 && length <= this.bufferEnd - this.position) {
				data = Arrays.copyOfRange(this.buffer, this.position, this.position + length);
				this.position += length;
			
			} else {
				data = new byte[0];
			}
			return data;
		}
		default: {
			int length = this.readRawVarint32();
			if (length > 0 && length <= this.bufferEnd - this.position) {
				data = Arrays.copyOfRange(this.buffer, this.position, this.position + length);
				this.position += length;
			
			} else {
				data = new byte[0];
			}
			return data;
		}
		}
	}

	public final String readString() {
		switch (variant) {
		case 0: {
			String data = "";
			int size = this.readRawVarint32();
			// Decodes UTF-8 straight from the buffer. Size 0 returns the empty string, while a
			// negative size or one past bufferEnd reports an error and returns null if the error
			// call returns.
			if (size > 0 && size <= this.bufferEnd - this.position) {
				int pos = this.position;
				this.position += size;
				return new String(this.buffer, pos, size, StandardCharsets.UTF_8);
			}

			if (size != 0) {
				data = null;
				if (size <= 0) {
					Errors.throwRuntimeMessage("negative size");	
				} else {
					Errors.throwRuntimeMessage("trunk size");
				}
			}
			return data;
		}
		default: {
			String data = "";
			int size = this.readRawVarint32();
			if (size > 0 && size <= this.bufferEnd - this.position) {
				int pos = this.position;
				this.position += size;
				return new String(this.buffer, pos, size, StandardCharsets.UTF_8);
			}

			if (size != 0) {
				data = null;
				if (size <= 0) {
					Errors.throwRuntimeMessage("negative size");
				} else {
					Errors.throwRuntimeMessage("trunk size");
				}
			}
			return data;
		}
		}
	}

	public final long readInt64() {
		int x;
		int pos;
		switch (variant) {
		case 0: {
			int tempPos = this.position;
			long x64;
			if (this.bufferEnd != tempPos) {
				pos = tempPos + 1;
				x = this.buffer[tempPos];
				if (x >= 0) {
					this.position = pos;
					return x;
				}

				// Uses the same unrolled scheme as readRawVarint32, widened to long from the fifth
				// byte so that all ten bytes fit; it needs ten available bytes and otherwise falls
				// back to readRawVarint64.
				if (this.bufferEnd - pos >= 9) {
					tempPos = pos + 1;
					x ^= this.buffer[pos] << 7;
					if (x < 0) {
						x64 = (x ^ -128);
						pos = tempPos;
					} else {
						pos = tempPos + 1;
						x ^= this.buffer[tempPos] << 14;
						if (x >= 0) {
							x64 = (x ^ 16256);
						} else {
							tempPos = pos + 1;
							x ^= this.buffer[pos] << 21;
							if (x < 0) {
								x64 = (x ^ -2080896);
								pos = tempPos;
							} else {
								pos = tempPos + 1;
								x64 = x ^ (long) this.buffer[tempPos] << 28;
								if (x64 >= 0L) {
									x64 ^= 266354560L;
								} else {
									tempPos = pos + 1;
									x64 ^= (long) this.buffer[pos] << 35;
									if (x64 < 0L) {
										x64 ^= -34093383808L;
										pos = tempPos;
									} else {
										pos = tempPos + 1;
										x64 ^= (long) this.buffer[tempPos] << 42;
										if (x64 >= 0L) {
											x64 ^= 4363953127296L;
										} else {
											tempPos = pos + 1;
											x64 ^= (long) this.buffer[pos] << 49;
											if (x64 >= 0L) {
												pos = tempPos + 1;
												x64 ^= (long) this.buffer[tempPos] << 56;
												x64 ^= 71499008037633920L;
												if (x64 < 0L) {
													tempPos = pos + 1;
													// A tenth byte that still has its continuation bit
													// means the varint is too long; readRawVarint64
													// re-reads it from the start and reports it as
													// malformed at its ten-byte limit.
													if (this.buffer[pos] < 0L) {
														return this.readRawVarint64();
													}

													pos = tempPos;
												}
											} else {
												x64 ^= -558586000294016L;
												pos = tempPos;
											}
										}
									}
								}
							}
						}
					}

					this.position = pos;
					return x64;
				}
			}

			x64 = this.readRawVarint64();
			return x64;
		}
		default: {
			int tempPos = this.position;
			long x64;
			if (this.bufferEnd != tempPos) {
				pos = tempPos + 1;
				x = this.buffer[tempPos];
				if (x >= 0) {
					this.position = pos;
					return x;
				}

				if (this.bufferEnd - pos >= 9) {
					tempPos = pos + 1;
					x ^= this.buffer[pos] << 7;
					if (x < 0) {
						x64 = (x ^ -128);
						pos = tempPos;
					} else {
						pos = tempPos + 1;
						x ^= this.buffer[tempPos] << 14;
						if (x >= 0) {
							x64 = (x ^ 16256);
						} else {
							tempPos = pos + 1;
							x ^= this.buffer[pos] << 21;
							if (x < 0) {
								x64 = (x ^ -2080896);
								pos = tempPos;
							} else {
								pos = tempPos + 1;
								x64 = x ^ (long) this.buffer[tempPos] << 28;
								if (x64 >= 0L) {
									x64 ^= 266354560L;
								} else {
									tempPos = pos + 1;
									x64 ^= (long) this.buffer[pos] << 35;
									if (x64 < 0L) {
										x64 ^= -34093383808L;
										pos = tempPos;
									} else {
										pos = tempPos + 1;
										x64 ^= (long) this.buffer[tempPos] << 42;
										if (x64 >= 0L) {
											x64 ^= 4363953127296L;
										} else {
											tempPos = pos + 1;
											x64 ^= (long) this.buffer[pos] << 49;
											if (x64 >= 0L) {
												pos = tempPos + 1;
												x64 ^= (long) this.buffer[tempPos] << 56;
												x64 ^= 71499008037633920L;
												if (x64 < 0L) {
													tempPos = pos + 1;
													if (this.buffer[pos] < 0L) {
														return this.readRawVarint64();
													}

													pos = tempPos;
												}
											} else {
												x64 ^= -558586000294016L;
												pos = tempPos;
											}
										}
									}
								}
							}
						}
					}

					this.position = pos;
					return x64;
				}
			}

			x64 = this.readRawVarint64();
			return x64;
		}
		}
	}

	/**
	 * The double's bits are read as eight fixed little-endian bytes.
	 */
	public final double readDouble() {
		switch (variant) {
		case 0: {
			return Double.longBitsToDouble(this.readRawLittleEndian64());
		}
		default: {
			return Double.longBitsToDouble(this.readRawLittleEndian64());
		}
		}
	}

	private long readRawLittleEndian64() {
		int pos = this.position;
		if (this.bufferEnd - pos < 8) {
			Errors.throwRuntimeMessage("length error");
			return 0L;
		}
		this.position = pos + 8;
		long result = 0L;
		// Walks from the last byte down, so the byte at position ends up lowest; for example, six
		// zero bytes and then 0xF0 0x3F give 0x3FF0000000000000, the double 1.0. The eight-byte
		// check uses bufferEnd, so a pushed limit also applies.
		for (int i = 7; i >= 0; --i) {
			result = result << 8 | (this.buffer[pos + i] & 0xFFL);
		}
		return result;
	}
	
	public final void recomputeLimit() {
		switch (variant) {
		case 0: {
			// First restores the bytes hidden by the previous limit, then hides whatever lies past
			// currentLimit. For example, bufferEnd 100 with currentLimit 30 leaves bufferEnd 30
			// with 70 hidden, and setting currentLimit back to Integer.MAX_VALUE and calling again
			// restores 100.
			this.bufferEnd += this.bufferSizeAfterLimit;
			int bufferEnd = this.bufferEnd;
			if (bufferEnd > this.currentLimit) {
				this.bufferSizeAfterLimit = bufferEnd - this.currentLimit;
				this.bufferEnd -= this.bufferSizeAfterLimit;
			} else {
				this.bufferSizeAfterLimit = 0;
			}
			return;
		}
		default: {
			this.bufferEnd += this.bufferSizeAfterLimit;
			int bufferEnd = this.bufferEnd;
			if (bufferEnd > this.currentLimit) {
				this.bufferSizeAfterLimit = bufferEnd - this.currentLimit;
				this.bufferEnd -= this.bufferSizeAfterLimit;
			} else {
				this.bufferSizeAfterLimit = 0;
			}
			return;
		}
		}
	}

}
