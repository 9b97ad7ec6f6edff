/*
 * Serializable data model for an address result: a status code, a message and a server time wrap
 * one Result entity. That entity carries order-related ids, recipient and contact text, flat
 * location strings, and ProvinceItems, a four-level option tree of countries, provinces, cities
 * and areas. ChooseAddressWheel walks that tree by wheel index and reads each level's Name. Every
 * field has a plain getter and setter, and the top-level fields are also public.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressModel implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * compatible edits do not break reading stored instances.
     */
    private static final long serialVersionUID = -191565417011282810L;

    public String Msg;
    /**
     * Holds the payload; its class must be Serializable too, since serializing this object writes
     * Result along with it.
     */
    public AddressWheelDtailsEntity Result;
    public String ServerTime;
    public int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public AddressWheelDtailsEntity getResult() {
        return Result;
    }

    public void setResult(AddressWheelDtailsEntity result) {
        Result = result;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    /**
     * Static nested, so it can be created without an outer AddressModel instance.
     */
    public static class AddressWheelDtailsEntity implements Serializable {
        private static final long serialVersionUID = -191565417011222110L;
    	private int SellerId;
        private int OrderId;
        private int BuyerId;
        private String ProductId;
        private String RecipientName;
        /**
         * Plain text country, separate from the Country class in the option tree below.
         */
        private String Country;
        
		private String Mobile;
        private String ZipCode;
        /**
         * Province, City and Area here are flat strings for one address; the selectable options
         * live in ProvinceItems.
         */
        private String Province;
        private String City;
        private String Area;
        private String Address;

        /**
         * Root of the option tree used by the address wheel; its country list backs the country
         * wheel.
         */
        private ProvinceItem ProvinceItems;

        
        public String getCountry() {
			return Country;
		}

		public void setCountry(String country) {
			Country = country;
		}

		public int getSellerId() {
			return SellerId;
		}

		public void setSellerId(int sellerId) {
			SellerId = sellerId;
		}

		public int getOrderId() {
			return OrderId;
		}

		public void setOrderId(int orderId) {
			OrderId = orderId;
		}

		public int getBuyerId() {
			return BuyerId;
		}

		public void setBuyerId(int buyerId) {
			BuyerId = buyerId;
		}

		public String getProductId() {
			return ProductId;
		}

		public void setProductId(String productId) {
			ProductId = productId;
		}

		public String getRecipientName() {
			return RecipientName;
		}

		public void setRecipientName(String recipientName) {
			RecipientName = recipientName;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getZipCode() {
			return ZipCode;
		}

		public void setZipCode(String zipCode) {
			ZipCode = zipCode;
		}

		public String getProvince() {
			return Province;
		}

		public void setProvince(String province) {
			Province = province;
		}

		public String getCity() {
			return City;
		}

		public void setCity(String city) {
			City = city;
		}

		public String getArea() {
			return Area;
		}

		public void setArea(String area) {
			Area = area;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public ProvinceItem getProvinceItems() {
            return ProvinceItems;
        }

        public void setProvinceItems(ProvinceItem provinceItems) {
            ProvinceItems = provinceItems;
        }

        /**
         * 实现可序列化
         */
        public static class ProvinceItem implements Serializable {
            private static final long serialVersionUID = -191565117011222110L;
            /**
             * A country's position in this list equals its position on the country wheel.
             */
            private ArrayList<Country> Country;

            public ArrayList<Country> getCountry() {
                return Country;
            }

            public void setCountry(ArrayList<Country> country) {
                Country = country;
            }

            public static class Country implements Serializable {
                private static final long serialVersionUID = -191565117011212110L;
                private String Name;
                /**
                 * Backs the province wheel when this country is selected; a null or empty list
                 * leaves that wheel unchanged.
                 */
                private ArrayList<Province> Province;

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public ArrayList<Province> getProvince() {
                    return Province;
                }

                public void setProvince(ArrayList<Province> province) {
                    Province = province;
                }

                public static class Province implements Serializable {
                    private static final long serialVersionUID = -191565217011212110L;
                    private String Name;
                    /**
                     * Cities of this province, looked up by the city wheel's current index.
                     */
                    private ArrayList<City> City;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String name) {
                        Name = name;
                    }

                    public ArrayList<City> getCity() {
                        return City;
                    }

                    public void setCity(ArrayList<City> city) {
                        City = city;
                    }

                    public static class City implements Serializable {
                        private static final long serialVersionUID = -191565217011212120L;
                        private String Name;
                        /**
                         * Areas of this city, shown in the district wheel.
                         */
                        private ArrayList<Area> Area;

                        public String getName() {
                            return Name;
                        }

                        public void setName(String name) {
                            Name = name;
                        }

                        public ArrayList<Area> getArea() {
                            return Area;
                        }

                        public void setArea(ArrayList<Area> area) {
                            Area = area;
                        }

                        /**
                         * Leaf of the tree: an area carries only its name.
                         */
                        public static class Area implements Serializable {
                            /**
                             * Shares its UID value with City; Java compares the UID per class, so
                             * the two do not interact.
                             */
                            private static final long serialVersionUID = -191565217011212120L;
                            private String Name;

                            public String getName() {
                                return Name;
                            }

                            public void setName(String name) {
                                Name = name;
                            }
                        }
                    }
                }
            }
        }
    }
}
