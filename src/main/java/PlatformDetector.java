/*
 * Guesses the handset vendor once and stores a short tag in a static field, then maps that tag to
 * soft key and clear key codes. The tag comes first from the platform system property, then from
 * whether vendor-specific classes load, then from key names the canvas reports; the first match
 * wins and anything unmatched gives "NA". initialize must run before findLeftSoftKey or
 * findRightSoftKey: until then platform is null, the equals calls throw, and each finder falls
 * back to its default. Each finder catches Throwable and returns a fixed code instead of failing.
 */
import javax.microedition.lcdui.Canvas;

public final class PlatformDetector {
	

    public static void initialize(Canvas canv){
    	String p = System.getProperty("microedition.platform");
        
        if (p != null){
            p=p.toLowerCase();
            
            if(p.indexOf("sony") != -1){
            } else if(p.indexOf("motorola") != -1){
            }
        }
        // Stored before the key finders below run, since each of them branches on it.
        platform = detectVendor(canv);
    	
    	if (findLeftSoftKey(canv) == Canvas.KEY_NUM0){
    	}
    	if (findRightSoftKey(canv) == Canvas.KEY_NUM0){
    	}
		findSoftKeyCode(canv);
		clearKeyCode(canv);
    }
    
    
    /**
     * Static, so the last initialize call decides the tag for every caller.
     */
    private static String platform;

    
    private static String detectVendor(Canvas canv) {
		String name = "NA";

		try {
            // A null property makes indexOf throw, and the catch moves on to the class probes.
            // This match is case-sensitive, unlike the lowercased copy in initialize.
            String s1 = System.getProperty("microedition.platform");
            if (s1.indexOf("Nokia") != -1) {
                return "nokia";
            } else if (s1.indexOf("SonyEricsson") != -1) {
                return "SE";
            }
        } catch (Throwable t) {
        }


        try {
            // A class that loads only on one vendor's runtime identifies that vendor; a failed
            // load sends control on to the next probe.
            Class.forName("com.samsung.util.Vibration");
            name = "samsung";
            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("com.motorola.multimedia.Vibrator");
            name = "motorola";

           return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("com.motorola.graphics.j3d.Effect3D");
            name = "motorola";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("com.motorola.multimedia.Lighting");
            name = "motorola";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("com.motorola.multimedia.FunLight");
            name = "motorola";

            return name;
        } catch (Throwable t) {
        }

        try {

            // getKeyName throws IllegalArgumentException for a code the device does not use; a
            // name containing SOFT at any of these codes counts as a match.
            if (canv.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0) {
                name = "motorola";                
                return name;

            }
        } catch (Throwable t) {
            // Only when a key code is unknown is the next one tried
            try {
                if (canv.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
                    name = "motorola";
                    return name;
                }
            } catch (Throwable t2) {
                try {
                    if (canv.getKeyName(-20).toUpperCase().indexOf("SOFT") >= 0) {
                        name = "motorola";
                        return name;
                    }
                } catch (Throwable t3) {
                }
            }
        }

        try {
            Class.forName("com.siemens.mp.io.File");
            name = "siemens";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("mmpp.media.MediaPlayer");
            name = "LG";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("mmpp.phone.Phone");
            name = "LG";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("mmpp.lang.MathFP");
            name = "LG";

            return name;
        } catch (Throwable t) {
        }

        try {
            Class.forName("mmpp.media.BackLight");
            name = "LG";

            return name;
        } catch (Throwable t) {
        }

        // Reached only when no probe matched, giving "NA".
        return name;
    }


	private static int findSoftKeyCode(Canvas canv) {
		int error = 8;
		try {
			// Returns -23 or -5 only when the key name at that code contains SOFT, and otherwise
			// the value 8.
			if (platform.equals("motorola")) {
				if (canv.getKeyName(-23).toUpperCase().indexOf("SOFT") >= 0) {
					return -23;
				} else {
					return error;
				}
			} else if (platform.equals("nokia")) {
				if (canv.getKeyName(-5).toUpperCase().indexOf("SOFT") >= 0) {
					return -5;
				} else {
					return error;
				}
			} else if (platform.equals("samsung")) {
				return error;
			} else if (platform.equals("siemens")) {
				return error;
			} else if (platform.equals("SE")) {
				return -5;
			} else {
				return error;
			}

		} catch (Throwable t) {
		}

		return error;
	}

	protected static int findRightSoftKey(Canvas canv) {
		int error = -7;
		int RIGHT_SOFT_KEY_CODE = -7;
		String keyNAme = "";
		try {
			// Under this tag three codes are read, each left as an empty name if unknown. Names
			// containing "2" win over names containing "RIGHT": if -22 reads "SOFT2", the result
			// is -22 even when another code reads "RIGHT SOFT". No match returns the default -7.
			if (platform.equals("motorola")) {
				try {
					keyNAme = canv.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}

				String fdKN = "";
				try {
					fdKN = canv.getKeyName(-22).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}

				String sdKN = "";
				try {
					sdKN = canv.getKeyName(22).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}

				if (fdKN.indexOf("SOFT") >= 0) {
					if (fdKN.indexOf("2") >= 0) {
						return -22;
					}
				}
				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("2") >= 0) {
						return -22;
					}
				}
				if (sdKN.indexOf("SOFT") >= 0) {
					if (sdKN.indexOf("2") >= 0) {
						return 22;
					}
				}

				if (fdKN.indexOf("SOFT") >= 0) {
					if (fdKN.indexOf("RIGHT") >= 0) {
						return -21;
					}
				}
				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("RIGHT") >= 0) {
						return 22;
					}
				}
				if (sdKN.indexOf("SOFT") >= 0) {
					if (sdKN.indexOf("RIGHT") >= 0) {
						return -22;
					}
				}
				return RIGHT_SOFT_KEY_CODE;

			} else if (platform.equals("nokia")) {
				return RIGHT_SOFT_KEY_CODE;
			} else if (platform.equals("samsung")) {
				return RIGHT_SOFT_KEY_CODE;
			} else if (platform.equals("siemens")) {
				// Only code -4 is checked; a name without SOFT falls through to the default -7 at
				// the end.
				keyNAme = canv.getKeyName(-4).toUpperCase();
				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("4") >= 0) {
						return -4;
					}
					if (keyNAme.indexOf("RIGHT") >= 0) {
						return -4;
					}
				}
			} else if (platform.equals("SE")) {
				return RIGHT_SOFT_KEY_CODE;
			} else if (platform.equals("NA")) {
				String keyName = null;
				// Scans codes -125 to 125, skipping 0, and returns the first one whose name
				// contains SOFT plus "2", "4" or "RIGHT". If getKeyName throws for any code along
				// the way, the scan ends in the catch, which returns -7.
				for (int i = -125; i <= 125; i++) {
					if (i == 0){
						i=1;
					}
						keyName = canv.getKeyName(i).toUpperCase();
						if (keyName.indexOf("SOFT") >= 0) {
							if (keyName.indexOf("2") >= 0) {
								return i;
							} else if (keyName.indexOf("4") >= 0) {
								return i;
							} else if (keyName.indexOf("RIGHT") >= 0) {
								return i;
							}
						}
				}
			}
		} catch (Throwable t) {
			return error;
		}
		return RIGHT_SOFT_KEY_CODE;

	}
    
	protected static int findLeftSoftKey(Canvas canv) {
		int error = -6;
		int LEFT_SOFT_KEY_CODE = -6;
		String keyNAme = "";
		try {
			// Mirrors the right-key search using "1" and "LEFT": -21, then 21, then -20 are tried
			// for "1" before any of them is tried for "LEFT", and no match falls through to -6.
			if (platform.equals("motorola")) {
				try {
				keyNAme = canv.getKeyName(-21).toUpperCase();
				} catch (IllegalArgumentException ex) {}
				String fdKN = "";
				try {fdKN = canv.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}
				String sdKN = "";
				try {   sdKN = canv.getKeyName(-20).toUpperCase();
				} catch (IllegalArgumentException ex) {
				}
				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("1") >= 0) {
						return -21;
					}
				}
				if (fdKN.indexOf("SOFT") >= 0) {
					if (fdKN.indexOf("1") >= 0) {
						return 21;
					}
				}
				if (sdKN.indexOf("SOFT") >= 0) {
					if (sdKN.indexOf("1") >= 0) {
						return -20;
					}
				}

				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("LEFT") >= 0) {
						return -21;
					}
				}
				if (fdKN.indexOf("SOFT") >= 0) {
					if (fdKN.indexOf("LEFT") >= 0) {
						return 21;
					}
				}
				if (sdKN.indexOf("SOFT") >= 0) {
					if (sdKN.indexOf("LEFT") >= 0) {
						return -20;
					}
				}

			} else if (platform.equals("nokia")) {
				return LEFT_SOFT_KEY_CODE;
			} else if (platform.equals("samsung")) {
				return LEFT_SOFT_KEY_CODE;
			} else if (platform.equals("siemens")) {
				// Only code -1 is checked; any other name falls through to -6.
				keyNAme = canv.getKeyName(-1).toUpperCase();
				if (keyNAme.indexOf("SOFT") >= 0) {
					if (keyNAme.indexOf("1") >= 0) {
						return -1;
					}
					if (keyNAme.indexOf("LEFT") >= 0) {
						return -1;
					}
				}
			} else if (platform.equals("SE")) {
				return -6;
			} else if (platform.equals("NA")) {
				String keyName = null;
				// The scan keeps the first code whose SOFT name contains "1" or "LEFT"; a throw on
				// any code returns -6 from the catch.
				for (int i = -125; i <= 125; i++) {
					if (i == 0){
						i=1;
					}
						keyName = canv.getKeyName(i).toUpperCase();
						if (keyName.indexOf("SOFT") >= 0) {
							if (keyName.indexOf("1") >= 0) {
								LEFT_SOFT_KEY_CODE = i;
								break;
							} else if (keyName.indexOf("LEFT") >= 0) {
								LEFT_SOFT_KEY_CODE = i;
								break;
							}
						}
				}
			}

		} catch (Throwable t) {
			return error;
		}
		if (LEFT_SOFT_KEY_CODE == 0){
			return -6;
		}
		return LEFT_SOFT_KEY_CODE;
	}

	private static int clearKeyCode(Canvas canv) {
		int CLEAR_KEY_CODE = -8;
		try {
			// Every branch yields -8, so the key-name checks only matter for whether getKeyName
			// throws, and the catch also turns that case into -8.
			if (platform.equals("motorola")) {
				return CLEAR_KEY_CODE;
			} else if (platform.equals("nokia")) {
				if (canv.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else {
					return -8;
				}
			} else if (platform.equals("samsung")) {
				if (canv.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else {
					return -8;
				}
			} else if (platform.equals("siemens")) {
				return CLEAR_KEY_CODE;
			} else if (platform.equals("SE")) {
				if (canv.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else if (canv.getKeyName(-8).toUpperCase().indexOf("C") >= 0) {
					return -8;
				}
			} else {
				return CLEAR_KEY_CODE;
			}

		} catch (Throwable t) {
		}

		return CLEAR_KEY_CODE;
	}

}
