/*
 * Stores an image's ARGB pixels in a record store and rebuilds an image from them. saveImage
 * writes one record: the store name as a UTF string, then each pixel as a four-byte int. loadImage
 * reads the first non-null record back into an image of the caller's width and height, or returns
 * the icon loaded by the constructor when no record is read.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordImageStore {
	/**
	 * Stays null if the resource fails to load, so loadImage's fallback then returns null.
	 */
	private Image icon;

	public RecordImageStore() {
		try {
			this.icon = Image.createImage("/icon.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean saveImage(String storeName, Image saveImage) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			int width = saveImage.getWidth();
			int height = saveImage.getHeight();
			if (saveImage != null && width >= 0 && height >= 0) {
				int[] textures = new int[width * height];
				try {
					saveImage.getRGB(textures, 0, width, 0, 0, width, height);
				} catch (Exception e) {
					return false;
				}
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dataOut = new DataOutputStream(baos);
					dataOut.writeUTF(storeName);
					for (int i = 0; i < textures.length; ++i)
						dataOut.writeInt(textures[i]);
					// In an empty store the first record gets id 1, so later saves overwrite that
					// record and the store keeps a single image.
					if (store.getNumRecords() == 0) {
						store.addRecord(baos.toByteArray(), 0,
								baos.toByteArray().length);
					} else {
						store.setRecord(1, baos.toByteArray(), 0,
								baos.toByteArray().length);
					}
				} catch (RecordStoreNotFoundException noFoundEx) {
					return false;
				} catch (RecordStoreException saveEx) {
					return false;
				} catch (IOException e) {
					return false;
				}
				store.closeRecordStore();
				return true;
			}
			throw new IllegalArgumentException("Check arguments");
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
	}

	public final Image loadImage(String loadFileName, int width, int height) {
		try {
			RecordStore store = RecordStore.openRecordStore(loadFileName, true);
			try {
				int recordCount = store.getNumRecords();
				for (int n = 1; n < recordCount + 1; ++n) {
					if (store.getRecord(n) != null) {
						byte[] rec = store.getRecord(n);
						ByteArrayInputStream bais = new ByteArrayInputStream(
								rec);
						DataInputStream dais = new DataInputStream(bais);
						String storedName = dais.readUTF();
						// writeUTF wrote a two-byte length and then the name bytes, so both are
						// subtracted and the rest is divided by four; a three-byte name with a 2x2
						// image gives (21 - 3 - 2) / 4 = 4 pixels.
						int nbPixel = (rec.length - storedName.getBytes().length - 2) / 4;
						int[] pixels = new int[nbPixel];
						for (int i = 0; i < pixels.length; ++i)
							pixels[i] = dais.readInt();
						// The stored pixel count is not checked against width times height, so the
						// caller must pass the dimensions used when saving.
						Image result = Image.createRGBImage(pixels, width, height,
								false);
						bais.reset();
						dais.close();
						return result;
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (RecordStoreException ex) {
				ex.printStackTrace();
			} finally {
				// Runs after the return and after caught failures, so the store is closed on every
				// path.
				store.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return icon;
	}

}
